/*
 * Routes every link the page tries to open through MemberDetailWebActivity.optionUrl, and carries
 * out the activity's one-time history wipe after a payment.
 */
package com.android.yooyang.member;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class MemberWebViewClient extends WebViewClient {
    final MemberDetailWebActivity activity;

    MemberWebViewClient(MemberDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // The flag is reset before clearing, so only the first history update after a payment
        // wipes the history.
        if (activity.needClearHistory) {
            activity.needClearHistory = false;
            webView.clearHistory();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.optionUrl(url);
        // Returning true stops the web view from loading the link itself; optionUrl decides
        // whether and how it loads.
        return true;
    }
}
