/*
 * Click listener that opens the social-card creation screen, building its intent through
 * CreateSocialCardActivity's companion launch-intent helper with the profile activity as context.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.social.activity.CreateSocialCardActivity;

class ProfileAdvancedCreateListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    ProfileAdvancedCreateListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(CreateSocialCardActivity.Companion.getLaunchIntent(activity));
    }
}
