/*
 * Click listener for the start-live button on LiveFindTypeListActivity. It logs the same analytics
 * event ID as LVBSingleStartLiveListener, then opens StartLiveActivity.
 */
package com.android.yooyang.lvb.list;

import android.view.View;

import com.android.yooyang.live.StartLiveActivity;
import com.umeng.analytics.MobclickAgent;

class LiveFindStartLiveListener implements View.OnClickListener {
    final LiveFindTypeListActivity activity;

    LiveFindStartLiveListener(LiveFindTypeListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Shares its event ID with the single-list screen, so taps from the two screens are
        // counted together.
        MobclickAgent.onEvent(activity, "开播按钮点击V4_0_进入开播编辑页");
        activity.startActivity(StartLiveActivity.startLiveActivity(activity));
    }
}
