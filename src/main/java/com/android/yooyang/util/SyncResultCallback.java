/*
 * Handles the reply to SyncTask's message-data request by running base success handling and then
 * RequestBuilder.parseResponse, printing any exception from the parse, not only JSON errors.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

class SyncResultCallback extends HttpResponseHandler {

    final SyncTask task;
    SyncResultCallback(SyncTask syncTask, Context context) {
        super(context);
        task = syncTask;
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
