/*
 * Catches every link that the tencent smtt WebView tries to open, logs it, passes it to
 * SingleWebActivity.optionUrl and returns true, so the WebView itself never navigates. Page-start
 * events are ignored, and load errors get only the default handling.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;

import com.android.yooyang.util.Logger2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class SingleWebViewClient extends WebViewClient {
    final SingleWebActivity webActivity;

    SingleWebViewClient(SingleWebActivity webActivity) {
        super();
        this.webActivity = webActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.logDebug(url);
        this.webActivity.optionUrl(url);

        return true;

    }

}
