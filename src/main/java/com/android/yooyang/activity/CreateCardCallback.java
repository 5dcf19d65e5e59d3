/*
 * Handles the server reply to the card creation request from the continue-create screen. A parsed
 * String reply equal to "true" closes the screen with RESULT_OK. Any other string shows a
 * send-failed notice and leaves the screen open.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;

import org.json.JSONException;

class CreateCardCallback extends HttpResponseHandler {
    final ContinueCreateCardActivity activity;

    CreateCardCallback(ContinueCreateCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        DialogUtil.dismissProgress();
    }

    public void onSuccess(String content) {
        try {
            Object response = RequestBuilder.getInstance(activity).parseResponse(content);
            if (response instanceof String) {
                if (!TextUtils.equals((String) response, "true")) {
                    DialogUtil.noopMessage(activity.getApplicationContext(), "发送失败");
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dismiss sits after the try block, so the progress dialog also closes when parsing
        // throws JSONException or the reply is not a string.
        DialogUtil.dismissProgress();
    }

}
