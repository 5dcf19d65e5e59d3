/*
 * Base row holder that TAdapter creates by reflection and then supplies with an adapter, a
 * context, a position and items.
 */
package com.android.yooyang.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * TAdapter 的一行：由 getResId 的布局生成，inflate 中取子控件，refresh 中绑定数据
 */
public abstract class TViewHolder {

    protected Context context;

    protected View view;

    protected TAdapter adapter;

    /**
     * TAdapter sets this before each refresh, and it changes when the view is recycled.
     */
    protected int position;

    public TViewHolder() {
    }

    protected TAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * view is stored before inflate() runs, so subclasses can call findView there; because the
     * parent is null, the root layout params are not applied.
     */
    public View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    protected abstract int getResId();

    protected abstract void inflate();

    protected abstract void refresh(Object item);

    protected View findView(int resId) {
        return view.findViewById(resId);
    }
}
