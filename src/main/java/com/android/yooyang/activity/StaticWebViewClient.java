/*
 * Web view client for the static web screen; it logs each link the page tries to open and hands it
 * to the activity's optionUrl.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;

import com.android.yooyang.util.Logger2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class StaticWebViewClient extends WebViewClient {
    final StaticWebActivity activity;

    StaticWebViewClient(StaticWebActivity activity) {
        this.activity = activity;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.d(url);
        activity.optionUrl(url);
        // Returning true stops the web view from loading the URL itself, so optionUrl alone
        // decides where the link goes.
        return true;
    }
}
