/*
 * Handles an HTTP response for PhotoUploader. A parsed JSONObject goes to the ResultCallback. The
 * string "1001" instead schedules an ActivityFinisher that closes the Activity two seconds later.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseHandler3 extends HttpResponseHandler {
    final PhotoUploader owner;
    final PhotoUploader.ResultCallback callback;
    final Context context;

    /**
     * handlerContext goes to the base handler; context is used for parsing and is what
     * ActivityFinisher finishes.
     */
    JsonResponseHandler3(PhotoUploader uploader, Context handlerContext, Context context, PhotoUploader.ResultCallback callback) {
        super(handlerContext);
        this.owner = uploader;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object object = RequestBuilder.getInstance(this.context).parseResponse(content);
            // A JSONObject with a null callback fails both branches and is dropped.
            if(object instanceof JSONObject && this.callback != null) {
                this.callback.onSuccess((JSONObject)object);
            } else if(object instanceof String && TextUtils.equals((String)object, "1001")) {
                (new Handler()).postDelayed(new ActivityFinisher(this), 2000L);
            }
        } catch (JSONException e) {
            // On a JSON parse error the trace is printed and nothing reaches the callback.
            e.printStackTrace();
        }

    }
}
