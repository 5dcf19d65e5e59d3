/*
 * Upyun progress listener that logs the integer percent done, for example 512 of 2048 bytes as
 * "25%".
 */
package com.android.yooyang.util;

final class UploadProgressLogger implements com.upyun.library.listener.UpProgressListener {
    UploadProgressLogger() {
    }

    @Override
    public void onRequestProgress(long uploadedBytes, long totalBytes) {
        Logger2.log(uploadedBytes * 100L / totalBytes + "%", new Object[0]);
    }
}
