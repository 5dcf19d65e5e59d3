package com.android.yooyang.activity;

import android.view.View;

/**
 * The floating create button: opens or folds the two create entries (post and card).
 */
class ProfileFlowClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    ProfileFlowClickListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int visibility = activity.ivDongt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.ivDongt.setVisibility(visibility);
        activity.ivTiezi.setVisibility(visibility);
    }
}
