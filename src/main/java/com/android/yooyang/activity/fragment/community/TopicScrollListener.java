/*
 * Scroll listener for TopicCardFragment. When the scroll state changes it reports the first
 * visible position to the fragment's ScrollCallback; while scrolling it asks for the next page
 * once the end of the list is near, unless a load is already running or the server has returned an
 * empty page.
 */
package com.android.yooyang.activity.fragment.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class TopicScrollListener extends RecyclerView.OnScrollListener {
    final TopicCardFragment fragment;

    TopicScrollListener(TopicCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // listView is set in the fragment's init; before that there is nothing to read.
        if (fragment.listView == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.listView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (fragment.onScrollListener != null) {
            fragment.onScrollListener.onScrollCallBack(firstVisibleItem);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is the last visible position.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        // Set when a page is requested and cleared by clossProgress after the reply, so one
        // request is in flight at a time.
        if (fragment.isRunningGetData)
            return;
        if (fragment.isCompete) {
            return;
        }
        // Fires once the last visible position reaches the item count minus 3; e.g. with 20
        // items that is position 17. An emptied list (no visible row) does not fire.
        if (lastVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem >= totalItemCount - 3) {
            //加载更多功能的代码
            fragment.isRunningGetData = true;
            // Steps by the page size of 20, giving offsets 20, 40, 60 for later pages;
            // TopicDataCallback appends these because they are not 0.
            fragment.offset += 20;
            fragment.filldata(fragment.offset);
        }

    }
}
