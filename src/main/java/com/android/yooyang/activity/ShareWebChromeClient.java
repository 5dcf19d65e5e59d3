/*
 * Extends the video chrome client for the shared web page activity with a progress bar and a page
 * title. Each received title updates both the share title and the title view.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.view.ViewGroup;

import com.android.yooyang.view.VideoEnabledWebChromeClient;
import com.android.yooyang.view.VideoEnabledWebView;
import com.tencent.smtt.sdk.WebView;

class ShareWebChromeClient
        extends VideoEnabledWebChromeClient
{
  final SingleShareHtmlWebActivity activity;

  ShareWebChromeClient(SingleShareHtmlWebActivity shareActivity, View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView)
  {
    super(activityNonVideoView, activityVideoView, loadingView, webView);
    this.activity = shareActivity;
  }

  public void onProgressChanged(WebView view, int progress)
  {
    // At 100 the bar is hidden rather than filled. Lower values only set progress, and nothing
    // here makes the bar visible again.
    if (progress == 100)
    {
      ((BaseWebViewActivity)this.activity).progressBar.setVisibility(View.GONE);
      return;
    }
    ((BaseWebViewActivity)this.activity).progressBar.setProgress(progress);
  }

  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    // Overwritten on every received title, so the latest page's title is the one shared.
    this.activity.SHARE_TITLE = title;
    this.activity.titleView.setText(title);
  }
}
