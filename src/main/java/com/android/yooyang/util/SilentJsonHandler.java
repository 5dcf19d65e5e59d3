/*
 * Response handler for PhotoUploader requests with no result callback: on success it parses the
 * body through RequestBuilder and discards the result.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

class SilentJsonHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final Context context;

    /**
     * The first context goes to the base handler, callerContext to RequestBuilder; parse
     * exceptions are printed and swallowed, and failures are left to the base handler.
     */
    SilentJsonHandler(PhotoUploader instance, Context context, Context callerContext) {
        super(context);
        this.owner = instance;
        this.context = callerContext;
    }

    @Override
    public void onFailure(Throwable t, String desc) {
        super.onFailure(t, desc);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            RequestBuilder.getInstance(context).parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
