/*
 * Forwards a tap on the attached view to the guest profile screen's onMoreAction.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileGuestMoreListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestMoreListener(ProfileGuestAdvancedActivity profileGuestAdvancedActivity) {
        this.activity = profileGuestAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onMoreAction();
    }
}
