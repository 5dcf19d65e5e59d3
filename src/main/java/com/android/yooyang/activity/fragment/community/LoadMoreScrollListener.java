/*
 * Drives endless scrolling for a BaseRecyclerViewFragment. On each scroll it compares the first
 * visible position with the item total. Within five of the end, it moves the fragment's offset
 * forward by one page count and calls fillData. Setting isRunningGetData here stops a second
 * request from starting, and isLastData stops paging.
 */
package com.android.yooyang.activity.fragment.community;

import android.support.v7.widget.RecyclerView;

import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseRecyclerViewFragment fragment;

    LoadMoreScrollListener(BaseRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = fragment.mLayoutManager.findFirstVisibleItemPosition();
        int totalItemCount = fragment.mLayoutManager.getItemCount();
        LogUtil.debug("mRecyclerView,firstVisibleItem", firstVisibleItem + "");
        LogUtil.debug("mRecyclerView,totalItemCount", totalItemCount + "");
        if(firstVisibleItem == 5){
            fragment.statisticsTagOptionActivity();
        }

        // Paging needs at least count - 1 items. With count 20, a list of 18 items never loads
        // more, while 19 or more can.
        if ((totalItemCount < fragment.count - 1)) return;
        if (!fragment.isRunningGetData && !fragment.isLastData && firstVisibleItem >= totalItemCount - 5) {
            fragment.isRunningGetData = true;
            DialogUtil.noopMessage(fragment.getActivity().getApplicationContext(), "到了位置为：" + firstVisibleItem + "后台加载数据");
            // Example: with offset 0 and count 20, the next request asks for offset 20.
            fragment.offset += fragment.count;
            fragment.fillData(fragment.offset);
        }
    }
}
