/*
 * Dialog button handler that closes the advice screen: it marks the result as OK and then finishes
 * the activity.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.DialogInterface;

class AdviseExitDialogListener implements DialogInterface.OnClickListener {
    private final AdviseActivity activity;

    AdviseExitDialogListener(AdviseActivity adviseActivity) {
        this.activity = adviseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is set before finish so that the launching screen receives RESULT_OK when
        // this one closes.
        activity.setResult(Activity.RESULT_OK);

        activity.finish();
    }
}
