package com.android.yooyang.member;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * A download started by the member centre page is handed to the system, which opens the address
 * in the browser or the app that handles it.
 */
class MemberDownloadListener implements DownloadListener {
    final MemberDetailWebActivity activity;

    MemberDownloadListener(MemberDetailWebActivity activity) {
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
