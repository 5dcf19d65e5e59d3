/*
 * Click handler on ProfileAdvancedActivity. It opens CreateCardActivity through its
 * startCreateCardActivity factory with null and 0, then logs the create-card statistics event
 * through MobclickAgent.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class ProfileCreateCardClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    ProfileCreateCardClickListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(CreateCardActivity.startCreateCardActivity(activity, null, 0));
        MobclickAgent.onEvent(activity, activity.getString(R.string.statistics_home_create_card));
    }
}
