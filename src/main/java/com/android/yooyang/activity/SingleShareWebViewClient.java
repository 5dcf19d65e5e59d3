/*
 * Web view client for the single share page. It passes every URL the page tries to load to the
 * activity's optionUrl and returns true, so the view does not follow the link itself and optionUrl
 * decides. Page-start events are ignored.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;

import com.android.yooyang.util.Logger2;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class SingleShareWebViewClient extends WebViewClient {
    final SingleShareHtmlWebActivity activity;

    SingleShareWebViewClient(SingleShareHtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug(url);
        this.activity.optionUrl(url);
        return true;
    }
}
