/*
 * Handles a choice in the developer option dialog by passing a mapped index to openDevOption and
 * then closing the dialog.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class DevOptionDialogListener implements DialogInterface.OnClickListener {
    final SettingAdvancedActivity activity;
    final String[] data;

    DevOptionDialogListener(SettingAdvancedActivity settingAdvancedActivity, String[] data) {
        this.activity = settingAdvancedActivity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the last entry maps to option 8
        if (which == this.data.length - 1) {
            this.activity.openDevOption(8);
        } else {
            // Every other entry keeps its index: with five entries, index 4 becomes 8 and indexes
            // 0 to 3 pass through unchanged.
            this.activity.openDevOption(which);
        }
        dialog.dismiss();
    }
}
