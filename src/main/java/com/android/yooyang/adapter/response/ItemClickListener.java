/*
 * Row click handler that passes the row position to the adapter's ResponseActionListener; the null
 * check means clicks are ignored when no listener has been set.
 */
package com.android.yooyang.adapter.response;

import android.view.View;

/** 点击其中的项 */
class ItemClickListener implements View.OnClickListener {

    /** 适配器 */
    final ResponseAdapter adapter;
    /** 位置 */
    final int position;

    ItemClickListener(ResponseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }

    }
}
