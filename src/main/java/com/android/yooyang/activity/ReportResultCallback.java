/*
 * Handles the outcome of a report sent from the card info screen. The constructor flag decides
 * what success does: true sets result 33, marks the session as having a new message and closes the
 * screen, while false only shows the report toast. The JSON success variant does nothing, and
 * failure calls showIsNotExeist on the screen.
 */
package com.android.yooyang.activity;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;

class ReportResultCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity cardInfoActivity;
    final boolean finishOnSuccess;

    ReportResultCallback(CardInfoSupportEmojiActivity activity, boolean b) {
        this.cardInfoActivity = activity;
        this.finishOnSuccess = b;
    }

    @Override
    public void onSuccess(JSONObject json) {
    }

    @Override
    public void onSuccess() {
        if (this.finishOnSuccess) {
            this.cardInfoActivity.setResult(33);
            UserSession.getInstance(null).hasNewMessage = true;
            this.cardInfoActivity.finish();
        } else {
            DialogUtil.showShortToast(this.cardInfoActivity.getBaseContext(), this.cardInfoActivity.getString(R.string.report_toast));
        }
    }

    @Override
    public void onFailure() {
        this.cardInfoActivity.showIsNotExeist(this.cardInfoActivity);
    }
}
