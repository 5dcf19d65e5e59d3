/*
 * Click handler that first dismisses the blacklist hint popup and then finishes the activity, so
 * the popup is not left over the closing screen.
 */
package com.android.yooyang.activity;

import android.view.View;

final class ProfileBlackHintClickListener implements View.OnClickListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileBlackHintClickListener(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.blackHintProfilePopupWindow.dismiss();
        this.activity.finish();
    }
}
