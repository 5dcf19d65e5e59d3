/*
 * Click handler that posts a ProfileGuestRunnable to the UI thread. The runnable reaches the
 * activity through this listener's activity field.
 */
package com.android.yooyang.activity;

import android.view.View;

final class ProfileGuestDelayClickListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestDelayClickListener(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.runOnUiThread(new ProfileGuestRunnable(this));
    }
}
