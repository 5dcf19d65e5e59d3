/*
 * Opens the guest profile screen for the row's live user id. It builds the intent with
 * ProfileGuestAdvancedActivity, passing the program-list source label, and starts it from the
 * adapter's context.
 */
package com.android.yooyang.lvb.program;

import com.android.yooyang.activity.ProfileGuestAdvancedActivity;

class ProfileStartRunnable implements Runnable {
    final ProfileClickListener clickListener;

    ProfileStartRunnable(ProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.adapter.context.startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(
                clickListener.adapter.context, clickListener.entity.getLiveUserId(), "节目单"));
    }
}
