/*
 * Tracks whether the profile app bar is fully expanded, fully collapsed or in between, and swaps
 * the visible tab strip: tabMain in both non-collapsed states, mPagerSlidingTabStrip only when
 * fully collapsed.
 */
package com.android.yooyang.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;

class ProfileAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ProfileAdvancedActivity activity;
    ProfileAppBarOffsetListener(ProfileAdvancedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 完全展开状态
        if (verticalOffset == 0) {
            // Each branch acts only when the state changes, so repeated offset callbacks during a
            // scroll do not reset visibility on every frame.
            if (activity.state != ProfileAdvancedActivity.AppBarState.EXPANDED){
                activity.state = ProfileAdvancedActivity.AppBarState.EXPANDED;
                activity.tabMain.setVisibility(View.VISIBLE);
                activity.mPagerSlidingTabStrip.setVisibility(View.GONE);
            }
        // 完全折叠状态
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (activity.state != ProfileAdvancedActivity.AppBarState.COLLAPSED) {
                activity.state = ProfileAdvancedActivity.AppBarState.COLLAPSED;
                activity.tabMain.setVisibility(View.GONE);
                activity.mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            }
        // 中间状态
        } else {
            if (activity.state != ProfileAdvancedActivity.AppBarState.INTERNEDIATE) {
                activity.state = ProfileAdvancedActivity.AppBarState.INTERNEDIATE;
                activity.tabMain.setVisibility(View.VISIBLE);
                activity.mPagerSlidingTabStrip.setVisibility(View.GONE);
            }
        }
    }
}
