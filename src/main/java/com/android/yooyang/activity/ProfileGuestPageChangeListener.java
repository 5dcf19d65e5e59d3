/*
 * Reacts to page changes in the guest profile pager. It recolors the tab strip, sets the bottom
 * bar background and logs an analytics event for the page. It then passes a click label to the
 * activity's clickTab. Only positions 0, 1 and 2 are handled.
 */
package com.android.yooyang.activity;

import android.support.v4.view.ViewPager;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class ProfileGuestPageChangeListener implements ViewPager.OnPageChangeListener {

	private final ProfileGuestAdvancedActivity activity;
	
	ProfileGuestPageChangeListener(ProfileGuestAdvancedActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.mPagerSlidingTabStrip.onTabChanged(position,R.color.c_d1d1d2,R.color.black);
		// Any other position keeps this empty label and changes no background and logs no event,
		// but it still calls clickTab with "".
		String click="";
		if (position == 0) {
			click = activity.getString(R.string.profile_click_info);
			// Page 0 gets a white bottom bar; pages 1 and 2 get a transparent one.
			activity.ll_bottom.setBackgroundColor(activity.getResources().getColor(R.color.white));
			MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profile_guest_material));
		} else if (position == 1) {
			activity.ll_bottom.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			click = activity.getString(R.string.profile_click_dynamic);
			MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profil_guest_dynamic));
		} else if (position == 2) {
			activity.ll_bottom.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
			click = activity.getString(R.string.profile_click_comment);
			MobclickAgent.onEvent(activity.mContext, activity.getString(R.string.statics_profile_guest_comment));
		} 
		activity.clickTab(click);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
