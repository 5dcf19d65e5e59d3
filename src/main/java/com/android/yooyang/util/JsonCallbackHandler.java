/*
 * Response handler for PhotoUploader requests that runs the base failure handling and then tells
 * the result callback, and on success passes the parsed JSONObject to it.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class JsonCallbackHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final PhotoUploader.ResultCallback callback;

    JsonCallbackHandler(PhotoUploader instance, Context context, PhotoUploader.ResultCallback callback) {
        super(context);
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable t, String desc) {
        super.onFailure(t, desc);
        callback.onFailure();

    }

    @Override
    public void onSuccess(String response) {
        try {
            // RequestBuilder is fetched with a null context; when parsing yields anything but a
            // JSONObject, or throws JSONException, the callback is not called at all.
            Object res = RequestBuilder.getInstance(null).parseResponse(response);
            if (res instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) res;
                callback.onSuccess(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
