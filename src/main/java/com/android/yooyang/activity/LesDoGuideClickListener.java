/*
 * Guide overlay callback that hides the activity's guideView when the overlay is clicked.
 */
package com.android.yooyang.activity;

import com.android.yooyang.view.SocialGuideView;

class LesDoGuideClickListener implements SocialGuideView.OnClickCallback {
    final LesDoTabActivity activity;

    LesDoGuideClickListener(LesDoTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        this.activity.guideView.hide();
    }
}
