/*
 * Handles swipe-to-refresh on the profile screen. It reloads the session user's data through two
 * activity requests, then refreshes only the fragment on the pager page that is showing.
 */
package com.android.yooyang.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.android.yooyang.util.UserSession;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProfileAdvancedActivity activity;

    ProfileRefreshListener(final ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getAllUserInfo(UserSession.getInstance(null).userId);
        activity.getUserAllInfo(UserSession.getInstance(null).userId);
        // Pages 0 and 3 are refreshed by sending a visible hint again, pages 1 and 2 by their own
        // refresh method; any other index refreshes no fragment.
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                activity.profileMaterialRVFragment.setUserVisibleHint(true);
                break;
            case 1:
                activity.profileDTFragment.pltRefresh();
                break;
            case 2:
                activity.userInfoFragment.pltRefresh();
                break;
            case 3:
                activity.collectCardFragment.setUserVisibleHint(true);
                break;
            default:
                break;
        }
    }
}
