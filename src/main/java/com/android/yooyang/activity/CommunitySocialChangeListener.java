/*
 * Lets the social fragment drive the community activity's tab strips. When the fragment asks to
 * show its tabs in the activity, the social strip is bound to the fragment's pager and swapped in
 * for the main strip. Page changes in that pager then recolor the social tabs.
 */
package com.android.yooyang.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.social.interfaces.OnSocialFragmentChangeListener;

import org.jetbrains.annotations.NotNull;

class CommunitySocialChangeListener implements OnSocialFragmentChangeListener {
    final CommunityFragmentActivity activity;

    CommunitySocialChangeListener(CommunityFragmentActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        this.activity.mSocialTab.onTabChanged(position, R.color.c_d1d1d2, R.color.black);
    }

    public void showTabInActivity(boolean isEnable, ViewPager pager) {
        this.activity.isShowSocialTabInActivity = isEnable;
        this.activity.mSocialTab.setViewPager(pager);
        this.activity.mSocialTab.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        this.activity.mPagerSlidingTabStrip.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        this.activity.mSocialTab.onTabChanged(pager.getCurrentItem(), R.color.c_d1d1d2, R.color.black);
        // Swiping on the outer pager is turned off exactly while the social tabs are shown, and
        // back on when they are hidden.
        this.activity.mViewPager.setPagingEnabled(!isEnable);
    }

    public void viewPagerInitialized(@NotNull ViewPager pager) {
        this.activity.mSocialTab.setViewPager(pager);
    }
}
