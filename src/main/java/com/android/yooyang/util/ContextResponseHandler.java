/*
 * Passes a successful HTTP reply to RequestBuilder.parseResponse, looking RequestBuilder up with
 * the request context while the handler context goes to the base class; parse errors are printed.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class ContextResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final Context context;
    ContextResponseHandler(PhotoUploader uploader, Context handlerContext, Context requestContext) {
        super(handlerContext);
        owner = uploader;
        context = requestContext;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {

        try {
            // super.onSuccess is not called here, so only this parse runs.
            RequestBuilder.getInstance(context).parseResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
