package com.android.yooyang.activity;

import android.widget.AbsListView;

/**
 * Once the user starts scrolling the comment list, the soft keyboard is put away.
 */
class CardInfoScrollListener implements AbsListView.OnScrollListener {
    final CardInfoSupportEmojiActivity activity;

    CardInfoScrollListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            this.activity.recyleSoft();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
