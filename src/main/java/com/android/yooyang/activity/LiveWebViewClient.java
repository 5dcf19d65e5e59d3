package com.android.yooyang.activity;

import com.android.yooyang.util.Logger2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Hands every link of the live list page to LiveListWebActivity.optionUrl, which routes the app's
 * own schemes and loads web addresses in place.
 */
class LiveWebViewClient extends WebViewClient {
    final LiveListWebActivity activity;

    LiveWebViewClient(LiveListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug(url);
        activity.optionUrl(url);
        return true;
    }
}
