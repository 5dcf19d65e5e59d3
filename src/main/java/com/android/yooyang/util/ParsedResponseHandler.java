/*
 * Success handler that runs the base onSuccess and then RequestBuilder.parseResponse, printing any
 * JSONException; failures keep the base class behaviour since onFailure is not overridden here.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class ParsedResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    ParsedResponseHandler(PhotoUploader uploader, Context context) {
        super(context);
        owner = uploader;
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
