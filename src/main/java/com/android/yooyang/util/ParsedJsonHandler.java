/*
 * Response handler for PhotoUploader requests that, after the base success handling, parses the
 * body and passes a JSONObject result to the callback; failures reach only the base handler.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONObject;

class ParsedJsonHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    /**
     * The first context goes to the base handler; callerContext is kept and given to
     * RequestBuilder when parsing.
     */
    ParsedJsonHandler(PhotoUploader instance, Context context, Context callerContext, PhotoUploader.ResultCallback callback) {
        super(context);
        this.owner = instance;
        this.context = callerContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object res = RequestBuilder.getInstance(context).parseResponse(response);
            if (res instanceof JSONObject) {
                callback.onSuccess(((JSONObject) res));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
