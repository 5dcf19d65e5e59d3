/*
 * Handles the reply to the request sent from MessageSettingActivity. Success calls savedata and
 * shows a confirmation toast; failure shows the sign_false text and sets RESULT_OK on the
 * activity.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class MessageSettingHandler extends HttpResponseHandler {
    final MessageSettingActivity activity;

    MessageSettingHandler(MessageSettingActivity messageSettingActivity, Context context) {
        super(context);
        this.activity = messageSettingActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogUtil.showToast((Context) this.activity, this.activity.getString(R.string.sign_false));
        // The failure path does not call finish, so the screen stays open.
        this.activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.debug(MessageSettingActivity.TAG, "onSuccess");
        // savedata runs only after an HTTP success; the failure path never calls it.
        this.activity.savedata();
        DialogUtil.showToast(this.activity, "修改成功");
    }
}
