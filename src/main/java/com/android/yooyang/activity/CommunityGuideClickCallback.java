/*
 * Callback that hides the activity's second social guide view when that guide is clicked, reaching
 * it through the held activity reference.
 */
package com.android.yooyang.activity;

import com.android.yooyang.view.SocialGuideView;

class CommunityGuideClickCallback implements SocialGuideView.OnClickCallback {
    final CommunityFragmentActivity activity;

    CommunityGuideClickCallback(CommunityFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.mSocialGuideView2.hide();
    }
}
