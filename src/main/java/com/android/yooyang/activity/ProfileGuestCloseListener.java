/*
 * Closes the guest profile screen with finish when the attached view is tapped.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestCloseListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestCloseListener(ProfileGuestAdvancedActivity profileGuestAdvancedActivity) {
        this.activity = profileGuestAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
