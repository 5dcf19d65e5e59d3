/*
 * Chrome client for BaseWebViewActivity that keeps its base class's video handling and adds page
 * feedback: loading progress drives the activity's progressBar, and received titles fill
 * titleView.
 */
package com.android.yooyang.activity

import android.view.View
import android.view.ViewGroup
import com.android.yooyang.view.VideoEnabledWebChromeClient
import com.android.yooyang.view.VideoEnabledWebView
import com.tencent.smtt.sdk.WebView

class WebViewProgressClient(private val owner: BaseWebViewActivity, nonVideoView: View, videoContainer: ViewGroup, loadingView: View, webView: VideoEnabledWebView) : VideoEnabledWebChromeClient(nonVideoView, videoContainer, loadingView, webView) {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // At 100 the bar is hidden. Lower values only set the progress and never make the bar
        // visible again, so after 40 then 100, a later load at 10 still shows no bar.
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE)
        } else {
            owner.progressBar.setProgress(newProgress)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // The title is set as received, with no trimming or fallback.
        owner.titleView.text = title
    }
}
