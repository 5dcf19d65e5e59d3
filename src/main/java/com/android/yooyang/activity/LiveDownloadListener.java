package com.android.yooyang.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download started by the live list page is handed to the system, which opens the address in
 * the browser or the app that handles it.
 */
class LiveDownloadListener implements DownloadListener {
    final LiveListWebActivity activity;

    LiveDownloadListener(LiveListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
