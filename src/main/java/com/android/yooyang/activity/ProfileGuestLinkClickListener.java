/*
 * Click handler that sends every click to the profile screen's toLinkUrl routine.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestLinkClickListener implements View.OnClickListener {

    private final ProfileGuestAdvancedActivity activity;

    ProfileGuestLinkClickListener(ProfileGuestAdvancedActivity profileGuestActivity) {
        this.activity = profileGuestActivity;
    }

    public @Override
    void onClick(View v) {
        activity.toLinkUrl();
    }
}
