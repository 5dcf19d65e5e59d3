/*
 * Handles the reply to a name-change request. Failure shows a toast and closes the screen as
 * cancelled. Success shows a toast, stores the new name and hands the closing work to the
 * activity's handler.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class InfoEditResponseHandler extends HttpResponseHandler {

    private final UserInfoEditActivity activity;
    private final String newName;

    InfoEditResponseHandler(UserInfoEditActivity infoEditActivity, Context context, String newName) {
        super(context);
        this.activity = infoEditActivity;
        this.newName = newName;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogUtil.showShortToastRes((Context) activity, R.string.sign_false);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.debug(UserInfoEditActivity.TAG, "onSuccess");

        DialogUtil.showToast(activity, activity.getResources().getString(
                R.string.phone_forgetpassword_modification_succes));

        // The name is assigned before the message is sent, so the handler sees the new value when
        // it applies the user info.
        activity.name = newName;
        // Sending a message puts the closing work into the handler's queue instead of running it
        // here inside the HTTP callback.
        activity.handler.sendEmptyMessage(0);
    }
}
