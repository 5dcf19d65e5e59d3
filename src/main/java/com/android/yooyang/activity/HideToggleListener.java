/*
 * Click handler that switches the member's hide status on the advanced profile screen between 2
 * and 1. It writes the new value into the session's pending member info and logs the direction of
 * the change to two analytics channels. It then sends the status to the server, and
 * MemberHideCallback updates the icon when the reply arrives.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.member.protocol.MemberHideStatusService;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;

class HideToggleListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    HideToggleListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Any status other than 2, including an unset value, is treated as invisible and switches
        // to 2.
        int newStatus;
        // 2 is visible, 1 is invisible
        if (UserSession.getInstance(null).pendingItem.mMemberInfo.getHide()
                == 2) {
            newStatus = 1;
            UserSession.getInstance(null).pendingItem.mMemberInfo.setHide(1);
            MobclickAgent.onEvent(activity.getApplicationContext(), activity.getResources().getString(R.string.online_to_invisible));
            ProfileAdvancedActivity.onZhugeVisibles(activity.getResources().getString(R.string.online_to_invisible));
        } else {
            newStatus = 2;
            UserSession.getInstance(null).pendingItem.mMemberInfo.setHide(2);
            MobclickAgent.onEvent(activity.getApplicationContext(), activity.getResources().getString(R.string.invisible_to_online));
            ProfileAdvancedActivity.onZhugeVisibles(activity.getResources().getString(R.string.invisible_to_online));
        }
        // The session value is set before the request is sent; the callback only updates the
        // screen and does not change that value.
        new MemberHideStatusService().setHideStatus(String.valueOf(newStatus)).enqueue(new MemberHideCallback(this, newStatus));
    }


}
