/*
 * Receives media scan completion and ignores both the scanned path and the URI.
 */
package com.android.yooyang.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    MediaScanListener() {
    }

    @Override
    public void onScanCompleted(String scannedPath, final Uri uri) {
    }
}
