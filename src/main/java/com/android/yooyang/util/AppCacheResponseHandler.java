package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

/**
 * Handles the response of PhotoUploader.sendUserField. Parsing uses the request's context rather
 * than the handler's; nothing is reported back. Parse errors are only logged.
 */
class AppCacheResponseHandler extends HttpResponseHandler {

    final PhotoUploader owner;
    final Context context;

    AppCacheResponseHandler(PhotoUploader uploader, Context handlerContext, Context requestContext) {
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
        super.onSuccess(response);
        try {
            RequestBuilder.getInstance(context).parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
