/*
 * Web view client for the video page that passes every URL the page tries to open to optionUrl and
 * does not load it itself.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;

import com.android.yooyang.util.Logger2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class YouKuWebViewClient extends WebViewClient {
    final YouKuWebActivity activity;

    YouKuWebViewClient(YouKuWebActivity youKuWebActivity) {
        this.activity = youKuWebActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.d(url);
        this.activity.optionUrl(url);
        // Returning true tells the web view this URL has been handled, so it does not navigate;
        // onPageStarted does nothing.
        return true;
    }
}
