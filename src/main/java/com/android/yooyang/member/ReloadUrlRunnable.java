/*
 * Runs after the 500 ms delay set by LoadWebViewCallback, clearing cache including disk files,
 * form data and history before loading the rebuilt member URL, so pages from before cannot be
 * reached with back or served from cache.
 */
package com.android.yooyang.member;

class ReloadUrlRunnable implements Runnable {
    final LoadWebViewCallback owner;
    final String url;

    ReloadUrlRunnable(LoadWebViewCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.activity.getWebView().clearCache(true);
        owner.activity.getWebView().clearFormData();
        owner.activity.getWebView().clearHistory();
        owner.activity.getWebView().loadUrl(url);
    }
}
