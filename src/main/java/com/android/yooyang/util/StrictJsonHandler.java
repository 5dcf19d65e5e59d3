/*
 * Routes each parsed reply to the callback: a JSONObject result goes to onSuccess, while any other
 * result or any exception goes to onFailure. Transport failures also end in onFailure after the
 * base handler.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

class StrictJsonHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    StrictJsonHandler(PhotoUploader photoUploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultCallback) {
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
        super.onSuccess(content);
        try {
            Object result = RequestBuilder.getInstance(this.context).parseResponse(content);
            if (result instanceof JSONObject) {
                this.callback.onSuccess((JSONObject) result);
            } else {
                this.callback.onFailure();
            }
        } catch (Exception e) {
            // This also catches exceptions thrown by callback.onSuccess itself, which then leads
            // to a call to onFailure as well.
            e.printStackTrace();
            this.callback.onFailure();
        }
    }
}
