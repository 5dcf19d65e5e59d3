package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

/**
 * Reports failure through callback, which must be non-null in onFailure. A successful response is
 * parsed; anything but "true", a JSON error included, is reported as a failure.
 */
class ResultResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final PhotoUploader.ResultCallback callback;
    ResultResponseHandler(PhotoUploader uploader, Context context, PhotoUploader.ResultCallback resultCallback) {
        super(context);
        owner = uploader;
        callback = resultCallback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        callback.onFailure();
    }

    @Override
    public void onSuccess(String response) {

        try {
            Object result = RequestBuilder.getInstance(null).parseResponse(response);
            if(result instanceof String && TextUtils.equals((String) result, "true") && callback != null) {
                callback.onSuccess();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.onFailure();
    }
}
