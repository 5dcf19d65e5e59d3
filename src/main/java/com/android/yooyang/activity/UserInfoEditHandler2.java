package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

/**
 * Handles the reply to saving user profile edits.
 */
class UserInfoEditHandler2 extends HttpResponseHandler {
    final UserInfoEditActivity activity;

    UserInfoEditHandler2(UserInfoEditActivity userInfoEditActivity, Context context) {
        super(context);
        this.activity = userInfoEditActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogUtil.showToast((Context) this.activity, this.activity.getString(R.string.sign_false));
        this.activity.setResult(Activity.RESULT_CANCELED);
        // A failure shows a toast and closes the screen with RESULT_CANCELED (0).
        this.activity.finish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.debug(UserInfoEditActivity.TAG, "onSuccess");
        Object result = null;
        try {
            // parseResponse gives "true" only for a successful reply. Anything else (an error
            // code, or "false" for a parse error) is handled like a failure.
            result = RequestBuilder.getInstance(null).parseResponse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"true".equals(result)) {
            DialogUtil.showToast((Context) this.activity, this.activity.getString(R.string.sign_false));
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
            return;
        }
        // The message is sent only when the reply was a success.
        this.activity.handler.sendEmptyMessage(0);
    }
}
