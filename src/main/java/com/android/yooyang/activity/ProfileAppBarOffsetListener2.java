/*
 * Tracks how far the profile app bar is collapsed and swaps which tab strip is shown. tabMain is
 * visible while the bar is expanded or partly scrolled, and the pinned sliding tab strip once the
 * bar is fully collapsed.
 */
package com.android.yooyang.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;

final class ProfileAppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    final ProfileGuestAdvancedActivity activity;

    ProfileAppBarOffsetListener2(ProfileGuestAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means fully expanded.
        if (verticalOffset == 0) {
            // Each branch compares against the stored state first, so visibility changes only on a
            // state change, not on every offset callback.
            if (this.activity.state != ProfileGuestAdvancedActivity.AppBarState.EXPANDED) {
                this.activity.state = ProfileGuestAdvancedActivity.AppBarState.EXPANDED;
                this.activity.tabMain.setVisibility(View.VISIBLE);
                this.activity.mPagerSlidingTabStrip.setVisibility(View.GONE);
            }
            return;
        }
        // Offsets are zero or negative. With a scroll range of 300, an offset of -300 counts as
        // collapsed and -150 falls through to the intermediate branch.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (this.activity.state != ProfileGuestAdvancedActivity.AppBarState.COLLAPSED) {
                this.activity.state = ProfileGuestAdvancedActivity.AppBarState.COLLAPSED;
                this.activity.tabMain.setVisibility(View.GONE);
                this.activity.mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (this.activity.state != ProfileGuestAdvancedActivity.AppBarState.INTERNEDIATE) {
            this.activity.state = ProfileGuestAdvancedActivity.AppBarState.INTERNEDIATE;
            this.activity.tabMain.setVisibility(View.VISIBLE);
            this.activity.mPagerSlidingTabStrip.setVisibility(View.GONE);
        }
    }
}
