/*
 * On success, parses the reply, saves the user session and then notifies the optional callback;
 * failures fall to the base handler and never reach the callback.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class SuccessResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final PhotoUploader.ResultCallback successCallback;
    SuccessResponseHandler(PhotoUploader uploader, Context context, PhotoUploader.ResultCallback callback) {
        super(context);
        owner = uploader;
        successCallback = callback;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        try {
            // A JSONException here skips both saveUser and the callback, so the caller hears
            // nothing.
            RequestBuilder.getInstance(null).parseResponse(response);
            UserSession.getInstance(null).saveUser();
            if(successCallback != null) {
                successCallback.onSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
