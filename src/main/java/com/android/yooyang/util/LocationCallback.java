/*
 * Runs the base success handling, then feeds the reply to RequestBuilder.parseResponse; a
 * JSONException is printed and swallowed, so a failed parse reaches no caller, and failures go
 * only to the base handler.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class LocationCallback extends HttpResponseHandler {

    final LocationUtil locationUtil;
    LocationCallback(LocationUtil util, Context context) {
        super(context);
        locationUtil = util;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        try {
            RequestBuilder.getInstance(null).parseResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
