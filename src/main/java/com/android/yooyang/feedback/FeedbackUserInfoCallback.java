/*
 * Handles the find-user reply for FeedBackActivity. After the base onSuccess, it parses the body
 * with RequestBuilder and, only when the result is a Map, passes it to setUserInfo. Any exception
 * is printed and swallowed, leaving the feedback extra info unset.
 */
package com.android.yooyang.feedback;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.Map;

class FeedbackUserInfoCallback extends HttpResponseHandler{

    final FeedBackActivity activity;

    FeedbackUserInfoCallback(FeedBackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response){
        super.onSuccess(response);
        try {
            RequestBuilder rb = RequestBuilder.getInstance(null);
            Object result = rb.parseResponse(response);
            if (result instanceof Map) {
                Map userInfo = (Map) result;
                activity.setUserInfo(userInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
