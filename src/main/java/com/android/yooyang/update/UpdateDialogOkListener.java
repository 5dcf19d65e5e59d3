/*
 * Confirm-button handler for UpdateDialog: it runs updateLesdo, which starts the download or shows
 * the market message, then dismisses the fragment.
 */
package com.android.yooyang.update;

import android.view.View;

class UpdateDialogOkListener implements View.OnClickListener {
    final UpdateDialog updateDialog;

    UpdateDialogOkListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    public void onClick(View view) {
        this.updateDialog.updateLesdo();
        this.updateDialog.dismiss();
    }
}
