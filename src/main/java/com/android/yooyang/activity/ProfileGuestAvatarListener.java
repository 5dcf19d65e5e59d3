/*
 * When the avatar view is tapped, opens the large-image screen for the guest profile, passing the
 * activity's userpid.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestAvatarListener implements android.view.View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestAvatarListener(ProfileGuestAdvancedActivity profileGuestAdvancedActivity) {
        this.activity = profileGuestAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startCardBigImageActivity(this.activity.userpid);
    }
}
