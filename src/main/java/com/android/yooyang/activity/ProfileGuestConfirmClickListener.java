package com.android.yooyang.activity;

import android.view.View;

/**
 * Confirm button of the block-hint popup: closes the popup and leaves the profile.
 */
class ProfileGuestConfirmClickListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileGuestConfirmClickListener(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.blackHintProfilePopupWindow.dismiss();
        activity.finish();
    }
}
