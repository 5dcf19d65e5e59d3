/*
 * Click handler that posts a SociallistRunnable, built around this listener, to the activity's UI
 * thread.
 */
package com.android.yooyang.activity;

import android.view.View;

final class ProfileGuestClickListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestClickListener(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.runOnUiThread(new SociallistRunnable(this));
    }
}
