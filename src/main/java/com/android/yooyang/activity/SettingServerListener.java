/*
 * Opens the server-change dialog on the advanced settings screen when the attached view is tapped.
 */
package com.android.yooyang.activity;

import android.view.View;

class SettingServerListener implements View.OnClickListener {
    final SettingAdvancedActivity activity;

    SettingServerListener(SettingAdvancedActivity settingAdvancedActivity) {
        this.activity = settingAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showDialogForChangeServer();
    }
}
