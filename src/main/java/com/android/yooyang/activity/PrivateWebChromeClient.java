/*
 * Keeps the private web screen's progress bar and title in step with the page, on top of the
 * video-capable base client.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.view.VideoEnabledWebChromeClient;
import com.android.yooyang.view.VideoEnabledWebView;
import com.tencent.smtt.sdk.WebView;

class PrivateWebChromeClient extends VideoEnabledWebChromeClient {
    PrivateWebChromeClient(PrivateWebActivity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, VideoEnabledWebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
        this.webActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // At 100 the bar is hidden; nothing here shows it again, so later loads only move a hidden
        // bar.
        if (newProgress == 100) {
            this.webActivity.progressBar.setVisibility(View.GONE);
        } else {
            this.webActivity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        this.webActivity.titleView.setText(title);
    }

    final PrivateWebActivity webActivity;
}
