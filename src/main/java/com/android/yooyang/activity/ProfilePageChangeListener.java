/*
 * Keeps the profile tab strip in step with the pager and logs an analytics event for each selected
 * page. Positions 0 to 3 each map to their own event string; any other position only recolors the
 * tabs.
 */
package com.android.yooyang.activity;

import android.support.v4.view.ViewPager;

import com.android.yooyang.R;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {
    final ProfileAdvancedActivity activity;

    ProfilePageChangeListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recolors the tabs with the c_d1d1d2 and black color resources before any logging, so it
        // runs for every position.
        activity.mPagerSlidingTabStrip.onTabChanged(position, R.color.c_d1d1d2, R.color.black);
        if (position == 0) {
            MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profile_master_material));
        } else if (position == 1) {
            LogUtil.debug(ProfileAdvancedActivity.TAG, "onPageSelected" + position);
            MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profil_master_dynamic));
        } else if (position == 2) {
            MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profile_master_social));
        } else if (position == 3) {
            MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profile_master_colect));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
