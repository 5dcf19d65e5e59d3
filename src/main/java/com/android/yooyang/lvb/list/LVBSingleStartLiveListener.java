/*
 * Click listener for the start-live button on LVBSingleListActivity. It logs an analytics event
 * through MobclickAgent, then opens the intent built by StartLiveActivity.startLiveActivity.
 */
package com.android.yooyang.lvb.list;

import android.view.View;

import com.android.yooyang.live.StartLiveActivity;
import com.umeng.analytics.MobclickAgent;

class LVBSingleStartLiveListener implements View.OnClickListener {
    final LVBSingleListActivity activity;

    LVBSingleStartLiveListener(LVBSingleListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Logged before navigating, so each tap is counted.
        MobclickAgent.onEvent(activity, "开播按钮点击V4_0_进入开播编辑页");
        activity.startActivity(StartLiveActivity.startLiveActivity(activity));
    }
}
