/*
 * Handles the HTTP response to a ForgetPasswordActivity request and turns it into UI feedback on
 * that activity. Both callbacks clear the activity's isRunning flag so another request can start.
 * On network failure it shows a tip and closes the activity. On success it parses the body and
 * branches on the result code: it either reveals the activity's cl_empty_layout or shows a tip for
 * the code.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class ForgetPasswordResponseHandler extends HttpResponseHandler {

    final ForgetPasswordActivity activity;

    ForgetPasswordResponseHandler(final ForgetPasswordActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFailure(final Throwable e, final String s) {
        super.onFailure(e, s);
        // Cleared before the tip and finish so the flag is reset even though the screen is
        // closing.
        this.activity.isRunning = false;
        DialogUtil
                .showTip(this.activity.getApplicationContext(), activity.getString(R.string.email_forgetpassword_net_fail_tips));
        // A failed request ends the activity, while a successful one leaves it open to show the
        // result.
        this.activity.finish();
    }

    @Override
    public void onSuccess(final String s) {
        super.onSuccess(s);
        LogUtil.info("mylog", "解析成功");
        // Reset before parsing, so an exception in the try block below does not leave the flag
        // set.
        this.activity.isRunning = false;
        try {
            // The body is parsed again for each comparison, so a response of "6" is parsed four
            // times. The order of the checks is "true", "7", "2", "6". Any other result only logs,
            // and any exception while parsing is caught and printed, so the user sees nothing in
            // either case.
            if ("true".equals(RequestBuilder.getInstance(this.activity).parseResponse(s))) {
                LogUtil.info("mylog", "解析成功");
                // On a "true" result no tip is shown; the activity's cl_empty_layout is made
                // visible instead.
                activity.cl_empty_layout.setVisibility(View.VISIBLE);
            } else if ("7".equals(RequestBuilder.getInstance(this.activity).parseResponse(s))) {
                DialogUtil
                        .showTip(this.activity.getApplicationContext(), activity.getString(R.string.email_forgetpassword_password_error_tips));
            } else if ("2".equals(RequestBuilder.getInstance(this.activity).parseResponse(s))) {
                DialogUtil.showTip(this.activity.getApplicationContext(), "邮箱未被注册过");
            } else if ("6".equals(RequestBuilder.getInstance(this.activity).parseResponse(s))) {
                DialogUtil
                        .showTip(this.activity.getApplicationContext(), activity.getString(R.string.email_forgetpassword_email_error_tips));
            } else {
                LogUtil.info("mylog", "解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
