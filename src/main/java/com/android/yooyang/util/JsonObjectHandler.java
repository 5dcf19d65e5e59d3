/*
 * Lets the base handler see the raw content first, then parses the reply into a JSONObject for an
 * optional callback. Failures fall through to the base handler alone.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

class JsonObjectHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    JsonObjectHandler(PhotoUploader photoUploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultCallback) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            // Any error here, including a ClassCastException when the parsed result is not a
            // JSONObject, is caught below and only printed, and the callback is not called.
            JSONObject result = (JSONObject) RequestBuilder.getInstance(this.context).parseResponse(content);
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
