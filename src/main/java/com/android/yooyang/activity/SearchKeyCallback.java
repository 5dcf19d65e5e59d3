/*
 * Callback for loading search keywords that replaces the stored list and rebuilds the keyword
 * layout.
 */
package com.android.yooyang.activity;

import com.android.yooyang.protocal.CallBack1;
import com.android.yooyang.search.model.SearchKeyInfo;

/**
 * 获取搜索词回调
 */
class SearchKeyCallback implements CallBack1<SearchKeyInfo> {

    private final SearchCardActivity activity;

    SearchKeyCallback(SearchCardActivity searchCardActivity) {
        this.activity = searchCardActivity;
    }

    @Override
    public void onSuccess(SearchKeyInfo info) {
        // The list is cleared first so that each successful load replaces the keywords instead of
        // adding to them.
        activity.searchKeys.clear();
        activity.searchKeys.addAll(info.getKeyWordList());
        activity.resetLayoutKeys();
    }

    @Override
    public boolean onError(int errorCode, String msg) {
        return false;
    }
}
