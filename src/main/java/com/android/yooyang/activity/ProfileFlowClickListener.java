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
        View dongt = (View) activity.ivDongt.getParent();   // each button's frame, with its word
        int visibility = dongt.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        dongt.setVisibility(visibility);
        ((View) activity.ivTiezi.getParent()).setVisibility(visibility);
    }
}
