/*
 * Negative-button handler for the forced-update dialog: it dismisses the dialog first and then
 * hands control to the update checker's killApp.
 */
package com.android.yooyang.update;

import android.content.DialogInterface;

class ForceUpdateExitClickListener implements DialogInterface.OnClickListener {
    final UpdateForceDialog forceDialog;
    final UpdateChecker updateChecker;

    ForceUpdateExitClickListener(UpdateChecker updateChecker, UpdateForceDialog forceDialog) {
        this.updateChecker = updateChecker;
        this.forceDialog = forceDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.forceDialog.dismiss();
        this.updateChecker.killApp();
    }
}
