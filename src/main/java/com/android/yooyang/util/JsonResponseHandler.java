/*
 * Reports a request outcome to a callback that must be set. Failures call onFailure after the base
 * handler, and successes parse the reply and pass the JSONObject to onSuccess.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

class JsonResponseHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    JsonResponseHandler(PhotoUploader photoUploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultCallback) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Throwable e, String res) {
        super.onFailure(e, res);
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(String content) {
        try {
            // The base call sits inside the try, so an exception from it also skips the callback.
            // A result that is not a JSONObject fails the cast and is only printed.
            super.onSuccess(content);
            JSONObject result = (JSONObject) RequestBuilder.getInstance(this.context).parseResponse(content);
            this.callback.onSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
