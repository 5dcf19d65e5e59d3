/*
 * Response handler for a bind call whose reply is only run through the shared parser and then
 * dropped.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

class BindLDSimpleResponseHandler extends HttpResponseHandler {
    private final BindLDActivity activity;

    BindLDSimpleResponseHandler(BindLDActivity loginActivity, Context context) {
        super(context);
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            RequestBuilder helper = RequestBuilder.getInstance(activity);
            // Only JSONException is caught and printed. The parsed value is not passed back to the
            // activity.
            helper.parseResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
