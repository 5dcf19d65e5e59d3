/*
 * Dialog button listener that closes QAEditActivity with RESULT_OK, so the activity that launched
 * it receives a success result.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.DialogInterface;

class QAEditOkListener implements DialogInterface.OnClickListener {
    final QAEditActivity activity;

    QAEditOkListener(QAEditActivity qAEditActivity) {
        this.activity = qAEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result must be set before finish, or it may not reach the caller.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
