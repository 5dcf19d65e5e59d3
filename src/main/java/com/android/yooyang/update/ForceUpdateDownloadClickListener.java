/*
 * Positive-button handler for the forced-update dialog: it asks the update checker to download the
 * APK at the URL given at construction, then dismisses the dialog.
 */
package com.android.yooyang.update;

import android.content.DialogInterface;

class ForceUpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final String apkUrl;
    final UpdateForceDialog forceDialog;
    final UpdateChecker updateChecker;

    ForceUpdateDownloadClickListener(UpdateChecker updateChecker, String apkUrl, UpdateForceDialog forceDialog) {
        this.updateChecker = updateChecker;
        this.apkUrl = apkUrl;
        this.forceDialog = forceDialog;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.updateChecker.downloadApk(this.apkUrl);
        this.forceDialog.dismiss();
    }
}
