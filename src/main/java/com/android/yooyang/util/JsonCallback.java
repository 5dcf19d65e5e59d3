/*
 * Delivers a JSON object reply to a ResultCallback. onSuccess parses the body with RequestBuilder
 * and calls callback.onSuccess(JSONObject) only when the result is a JSONObject. Other result
 * types and parse errors are dropped, and failures go only to the base handler, so callback hears
 * nothing in those cases.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回JSON对象的请求回调
 * 
 */
class JsonCallback extends HttpResponseHandler {

    final PhotoUploader photoUploader;
    final PhotoUploader.ResultCallback callback;
    final Context context;

    /**
     * baseContext goes to the superclass, while context is used to get the RequestBuilder
     * instance.
     */
    JsonCallback(PhotoUploader uploader, Context baseContext, Context context, PhotoUploader.ResultCallback resultCallback) {
        super(baseContext);
        this.photoUploader = uploader;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object result = RequestBuilder.getInstance(this.context).parseResponse(response);
            if (result instanceof JSONObject) {
                this.callback.onSuccess((JSONObject) result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
