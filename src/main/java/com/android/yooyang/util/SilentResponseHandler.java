/*
 * Handler for requests whose reply needs no callback. On success the base handler runs, then the
 * reply is parsed only for parseResponse's own side effects and the result is thrown away.
 * Failures go only to the base handler.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class SilentResponseHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;

    SilentResponseHandler(PhotoUploader photoUploader, Context handlerContext, Context context) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable e, String res) {
        super.onFailure(e, res);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            RequestBuilder.getInstance(this.context).parseResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
