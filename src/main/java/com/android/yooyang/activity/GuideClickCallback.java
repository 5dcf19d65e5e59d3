/*
 * Guide view callback that hides the live tab activity's social guide overlay when the user taps
 * it.
 */
package com.android.yooyang.activity;

import com.android.yooyang.view.SocialGuideView;

class GuideClickCallback implements SocialGuideView.OnClickCallback {
    final LiveTabActivity activity;

    GuideClickCallback(LiveTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.mSocialGuideView.hide();
    }
}
