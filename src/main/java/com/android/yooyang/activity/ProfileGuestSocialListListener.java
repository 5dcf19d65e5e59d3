/*
 * Opens the social list screen from the guest profile, always passing the fixed type value 3.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestSocialListListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestSocialListListener(ProfileGuestAdvancedActivity profileGuestAdvancedActivity) {
        this.activity = profileGuestAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startSociallistActivity(3);
    }
}
