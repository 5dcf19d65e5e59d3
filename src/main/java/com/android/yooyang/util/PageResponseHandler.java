package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

/**
 * Handles the channel page of PhotoUploader.fetchPage. RequestBuilder stores the channel list while
 * parsing and answers "true"; a JSON object answer is passed on as it is, and any other answer or a
 * network error reaches onFailure. The callback may be null.
 */
class PageResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final PhotoUploader.ResultCallback callback;

    PageResponseHandler(PhotoUploader uploader, Context context, PhotoUploader.ResultCallback callback) {
        super(context);
        owner = uploader;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object result = RequestBuilder.getInstance(null).parseResponse(response);
            if (callback == null) {
                return;
            }
            if (result instanceof JSONObject) {
                callback.onSuccess((JSONObject) result);
            } else if ("true".equals(result)) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
