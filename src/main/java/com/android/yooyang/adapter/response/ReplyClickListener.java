/*
 * Click handler for the reply button whose flags, captured at bind time, pick the callback: an own
 * card not yet bumped calls onTopClick, an own card already bumped does nothing, and another
 * user's card calls onReplyClick.
 */
package com.android.yooyang.adapter.response;

import android.view.View;

/** 回复点击 */
class ReplyClickListener implements View.OnClickListener {

    /** 适配器 */
    final ResponseAdapter adapter;
    /** 是否是自己 */
    final boolean isSelf;
    /** 是否更新 */
    final boolean isUpdate;
    /** 位置 */
    final int position;

    ReplyClickListener(ResponseAdapter adapter, boolean isSelf, boolean isUpdate, int position) {
        this.adapter = adapter;
        this.isSelf = isSelf;
        this.isUpdate = isUpdate;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (isSelf) {
            if (!isUpdate) {
                adapter.listener.onTopClick(position);
            }
        } else {
            adapter.listener.onReplyClick(position);
        }
    }
}
