/*
 * Click handler for one keyword chip that runs a search for the word given when the handler was
 * created.
 */
package com.android.yooyang.activity;

import android.view.View;

/**
 * 点击事件
 */
class SearchKeyClickListener implements View.OnClickListener {

    private final SearchCardActivity activity;
    private final String keyword;

    SearchKeyClickListener(SearchCardActivity searchCardActivity, String key) {
        this.activity = searchCardActivity;
        this.keyword = key;
    }

    @Override
    public void onClick(View v) {
        // Each chip has its own listener, so the word searched does not depend on which view is
        // passed in.
        activity.onKeySearch(keyword);
    }
}
