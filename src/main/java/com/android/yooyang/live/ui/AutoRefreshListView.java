/*
 * Plain ListView that also stores a Mode naming which end of the list loads more; this class only
 * keeps and returns the mode and does not act on it.
 */
package com.android.yooyang.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可在顶部/底部加载更多的列表，Mode 决定在哪一端加载
 */
public class AutoRefreshListView extends ListView {

    public enum Mode {
        START,
        END,
        BOTH
    }

    /**
     * Stays START until setMode changes it; any value, null included, is stored as given.
     */
    private Mode mode = Mode.START;

    public AutoRefreshListView(Context context) {
        super(context);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
