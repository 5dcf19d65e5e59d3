/*
 * Loads the next page of an AbsDynamicFragment's list during RecyclerView scrolling. It uses the
 * fragment's isRunningGetData, isLastData and offset fields as shared state.
 */
package com.android.yooyang.activity.fragment.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener3 extends RecyclerView.OnScrollListener{
    final AbsDynamicFragment fragment;

    LoadMoreScrollListener3(AbsDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 当不是最后一个Item的时候
        LinearLayoutManager tempLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = tempLayoutManager.findFirstVisibleItemPosition();// 第一个item的位置
        int tempTotalItemCount = tempLayoutManager.getItemCount();
        // Skips while a load is running, after the last page, or while the list is at its top.
        if (fragment.isRunningGetData || fragment.isLastData || firstVisibleItemPosition == 0) {
            return;
        }
        // Fires only at one exact position, 12 before the item count; for example, 100 items fire
        // when position 88 is first visible.
        if (firstVisibleItemPosition != (tempTotalItemCount - 10 - 2)) {
            return;
        }
        // 请求消息数据
        fragment.isRunningGetData = true;
        // The offset grows by 20 before reflashData is called.
        fragment.offset += 20;
        fragment.reflashData();// 获取数据
    }
}
