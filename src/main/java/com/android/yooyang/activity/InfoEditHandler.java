/*
 * Handler that completes a profile edit: on any message it applies the user info, returns
 * RESULT_OK and finishes the screen.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class InfoEditHandler extends Handler {

    private final UserInfoEditActivity activity;

    InfoEditHandler(UserInfoEditActivity infoEditActivity) {
        this.activity = infoEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.what is not checked, so any message, such as the empty message 0 sent after a
        // successful rename, ends the screen.
        activity.setUserInfo();

        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
