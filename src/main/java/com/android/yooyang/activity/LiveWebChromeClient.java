/*
 * Chrome client for the live list web page that keeps the video fullscreen handling of its parent
 * and copies each received page title into the activity's title view.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.view.VideoEnabledWebChromeClient;
import com.android.yooyang.view.VideoEnabledWebView;
import com.tencent.smtt.sdk.WebView;

class LiveWebChromeClient extends VideoEnabledWebChromeClient {

    final LiveListWebActivity activity;

    LiveWebChromeClient(LiveListWebActivity activity, View activityNonVideoView, ViewGroup activityVideoView, View loadingVideoView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
        this.activity = activity;
    }

    /**
     * Progress updates are ignored, so no progress indicator is driven from here.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ((BaseWebViewActivity) activity).titleView.setText(title);
    }
}
