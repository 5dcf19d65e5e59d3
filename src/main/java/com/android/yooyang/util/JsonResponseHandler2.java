/*
 * Relays an HTTP reply to a PhotoUploader.ResultCallback. A failure runs the base handling and
 * then callback.onFailure. A success runs the base handling, parses the body with the shared
 * RequestBuilder and hands the JSON object to callback.onSuccess.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

class JsonResponseHandler2 extends HttpResponseHandler {
    final PhotoUploader callbackHolder;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    JsonResponseHandler2(PhotoUploader callbackHolder, Context handlerContext, Context context, PhotoUploader.ResultCallback callback) {
        super(handlerContext);
        this.callbackHolder = callbackHolder;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        callback.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        try {
            super.onSuccess(response);
            // If the parsed value is not a JSONObject, the cast throws and the exception is only
            // printed below, so the callback hears neither success nor failure.
            JSONObject object = (JSONObject)RequestBuilder.getInstance(this.context).parseResponse(response);
            callback.onSuccess(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
