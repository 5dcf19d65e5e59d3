package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

/**
 * Handles the response of PhotoUploader.fetchUnread. The response is parsed through the shared RequestBuilder for its error handling; nothing
 * is reported back to the caller. Parse errors are only logged.
 */
class UnreadResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;

    UnreadResponseHandler(PhotoUploader uploader, Context context) {
        super(context);
        owner = uploader;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            RequestBuilder.getInstance(null).parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
