/*
 * Handles the HTTP reply to a registration request made from RegisterConditionActivity. On failure
 * it shows a toast and sets RESULT_OK on the activity without finishing it. On success it parses
 * the response through RequestBuilder and copies the activity's chosen fields into the intent
 * extras. It also writes source into the UserSession name before finishing.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.UserSession;

import org.json.JSONException;

/**
 * Handles the registration reply. On success it opens ChooseTSActivity (from registration) with
 * the registration fields and closes this screen.
 */
class RegisterSuccessHandler extends HttpResponseHandler {
    final RegisterConditionActivity activity;
    /**
     * Written into the session's name field once registration succeeds.
     */
    final String source;

    RegisterSuccessHandler(RegisterConditionActivity activity, Context ctx, String source) {
        super(ctx);
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        DialogUtil.showShortToastRes(activity, R.string.sign_false);
        // The result is RESULT_OK even on this failure path, and the activity stays open.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            // A JSONException from parsing is only printed, so the flow still goes on to the next
            // screen.
            RequestBuilder.getInstance(ctx).parseResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtil.showShortToast(activity.getApplicationContext(), "正在完成注册...");
        LogUtil.info(RegisterConditionActivity.TAG, "onSuccess");
        Intent intent = new Intent(activity, ChooseTSActivity.class);
        intent.putExtra(ChooseTSActivity.FROM, ChooseTSActivity.FROM_REGISTER);
        intent.putExtra("sex", activity.sexual);
        intent.putExtra("province", activity.province);
        intent.putExtra("city", activity.city);
        intent.putExtra("birthday", activity.birthday);
        intent.putExtra("status", activity.status);
        intent.putExtra("findType", activity.findType);
        // Age is read from the displayed text field and trimmed, not taken from a stored field
        // like the other extras.
        intent.putExtra("age", activity.register_age_result.getText().toString().trim());
        intent.putExtra("registerFlag", activity.registerFlag);
        activity.startActivity(intent);
        UserSession.getInstance(null).name = source;
        activity.finish();
    }
}
