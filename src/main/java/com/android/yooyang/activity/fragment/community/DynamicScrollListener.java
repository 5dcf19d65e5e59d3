package com.android.yooyang.activity.fragment.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Load-more trigger for AbsDynamicCFragment's list.
 */
class DynamicScrollListener extends RecyclerView.OnScrollListener {
    final AbsDynamicCFragment fragment;

    DynamicScrollListener(AbsDynamicCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
        super.onScrolled(mRecyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        if (fragment.isRunningGetData)
            return;
        // Skips when no more data is expected or the list is at the top.
        if (fragment.isLastData || lastVisibleItem == 0) {
            return;
        }
        // Fires when the first visible position reaches or passes the count minus 12; e.g. with 40
        // items that is position 28. An emptied list (no visible row) does not fire.
        if (lastVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem >= (totalItemCount - 10) - 2) {
            //加载更多功能的代码
            fragment.isRunningGetData = true;
            // Moves to the next page of 20 before reloading through reflashData.
            fragment.offset += 20;
            fragment.reflashData();
        }
    }
}
