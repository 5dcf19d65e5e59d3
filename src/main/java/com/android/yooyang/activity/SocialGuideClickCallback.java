/*
 * Advances the social guide: a tap hides the first guide view, shows the second and moves the
 * pager to page 1.
 */
package com.android.yooyang.activity;

import com.android.yooyang.view.SocialGuideView;

class SocialGuideClickCallback implements SocialGuideView.OnClickCallback {

    final CommunityFragmentActivity activity;

    SocialGuideClickCallback(CommunityFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.mSocialGuideView.hide();
        activity.mSocialGuideView2.show();
        activity.mViewPager.setCurrentItem(1);
    }

}
