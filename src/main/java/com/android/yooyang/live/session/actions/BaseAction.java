/*
 * Serializable action whose icon and title resource ids are fixed at construction;
 * ActionsPagerAdapter draws both in its grid and calls the subclass's onClick on a tap.
 */
package com.android.yooyang.live.session.actions;

import java.io.Serializable;

/**
 * 输入面板“更多”中的一个操作：图标、标题与点击行为
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
