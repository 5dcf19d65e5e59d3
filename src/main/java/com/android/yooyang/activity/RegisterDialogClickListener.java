/*
 * Click handler for a RegisterActivity dialog button. It cancels the dialog it was given and logs
 * the register dialog confirmation event to analytics.
 */
package com.android.yooyang.activity;

import android.app.AlertDialog;
import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class RegisterDialogClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    final AlertDialog dialog;

    RegisterDialogClickListener(final RegisterActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // The dialog is cancelled before the event is logged, so it closes even if logging is
        // slow.
        this.dialog.cancel();
        MobclickAgent.onEvent(this.activity, this.activity.getString(R.string.statistics_register_dialog_ok));
    }
}
