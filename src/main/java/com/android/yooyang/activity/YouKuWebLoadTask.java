/*
 * Runnable that stores the given page URL on YouKuWebActivity, logs it, and loads it into the
 * activity's WebView, so it must run on that WebView's thread.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.Logger2;

class YouKuWebLoadTask implements Runnable {
    private final YouKuWebActivity activity;
    private final String pageUrl;

    YouKuWebLoadTask(YouKuWebActivity activity, String pageUrl) {
        this.activity = activity;
        this.pageUrl = pageUrl;
    }

    public void run() {
        activity.url = pageUrl;
        Logger2.d(activity.url);
        activity.webView.loadUrl(activity.url);
    }
}
