/*
 * Click handler for the clear-visit request. If the activity's clearVistStatus is already 1, it
 * only shows a toast. Otherwise it logs an analytics event and enqueues a MemberClearVisitService
 * request for activity.id, passing this listener to MemberClearVisitCallback.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.member.protocol.MemberClearVisitService;
import com.android.yooyang.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

class ClearVisitClickListener implements View.OnClickListener{

	final ProfileGuestAdvancedActivity activity;
	
	ClearVisitClickListener(ProfileGuestAdvancedActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.clearVistStatus == 1){
			DialogUtil.showShortToast(activity.mContext, "已经擦除了哦～");
		}else{
			MobclickAgent.onEvent(activity.getApplicationContext(), "无痕擦除");
			new MemberClearVisitService().setBeClearedUserId(activity.id).enqueue(new MemberClearVisitCallback(this));
		}
	}
}
