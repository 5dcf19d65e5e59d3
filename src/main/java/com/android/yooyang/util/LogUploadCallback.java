/*
 * HTTP handler for the upyun log send. It keeps the base handler's success and failure behaviour,
 * then logs the response content under PhotoUploader.TAG.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

final class LogUploadCallback extends HttpResponseHandler {
    LogUploadCallback(Context context) {
        super(context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger2.d(PhotoUploader.TAG, "sendLog4upyun test:onFailure-" + content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.d(PhotoUploader.TAG, "sendLog4upyun test:onsuccess-" + content);
    }
}
