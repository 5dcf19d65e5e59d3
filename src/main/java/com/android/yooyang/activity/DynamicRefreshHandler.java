/*
 * Response handler for a refresh request: it parses the reply but stores nothing from it. A parse
 * error is only printed, and a failure is handled by the base handler alone.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

class DynamicRefreshHandler extends HttpResponseHandler {
    final DynamicActivity activity;

    DynamicRefreshHandler(DynamicActivity dynamicActivity, Context context) {
        super(context);
        this.activity = dynamicActivity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            // The return value is dropped, so nothing on the activity is updated here.
            RequestBuilder.getInstance(this.activity).parseResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
