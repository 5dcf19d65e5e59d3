/*
 * Click handler for one actor on the video screen: it opens the big-image user screen for the
 * stored actor id, then logs an analytics event through MobclickAgent.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class ActorClickListener implements View.OnClickListener {


    final VideoActivity activity;
    final String actorId;

    ActorClickListener(VideoActivity activity, String actorId) {
        this.activity = activity;
        this.actorId = actorId;
    }

    @Override
    public void onClick(View v) {
        activity.startUserBigImageActivity(actorId);
        MobclickAgent.onEvent(activity,activity.getString(R.string.xxwa_actor_btn));
    }
}
