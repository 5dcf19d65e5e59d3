/*
 * Close-icon handler for UpdateDialog: it cancels the AlertDialog built in createUpdateDialog and
 * then dismisses the hosting fragment, so both are removed.
 */
package com.android.yooyang.update;

import android.app.AlertDialog;
import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener {
    final AlertDialog alertDialog;
    final UpdateDialog updateDialog;

    UpdateDialogCancelListener(UpdateDialog updateDialog, AlertDialog alertDialog) {
        this.updateDialog = updateDialog;
        this.alertDialog = alertDialog;
    }

    public void onClick(View view) {
        this.alertDialog.cancel();
        this.updateDialog.dismiss();
    }
}
