/*
 * Click handler that triggers profile action 4 for the profile currently shown.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestActionClickListener implements View.OnClickListener {

    private final ProfileGuestAdvancedActivity activity;

    ProfileGuestActionClickListener(ProfileGuestAdvancedActivity profileGuestActivity) {
        this.activity = profileGuestActivity;
    }

    public @Override
    void onClick(View v) {
        // activity.id is read at click time, so the profile id current at the tap is used.
        activity.setAction(4, activity.id);
    }
}
