package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;

/**
 * Handles the remind-data response of TimerUtil.syncLastFriendTime. RequestBuilder stores the
 * remind counts while parsing; parse errors are only logged.
 */
class DataResponseHandler extends HttpResponseHandler {

    final TimerUtil owner;
    final Context context;

    DataResponseHandler(TimerUtil timerUtil, Context handlerContext, Context requestContext) {
        super(handlerContext);
        owner = timerUtil;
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
