/*
 * Closes SignEditActivity with RESULT_CANCELED when its dialog button is pressed, so the caller
 * receives a cancelled result with no data.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.DialogInterface;

class SignEditCancelListener implements DialogInterface.OnClickListener {
    final SignEditActivity activity;

    SignEditCancelListener(SignEditActivity signEditActivity) {
        this.activity = signEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
