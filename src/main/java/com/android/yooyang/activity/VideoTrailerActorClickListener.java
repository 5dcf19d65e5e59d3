/*
 * Click handler for an actor entry on the trailer screen that opens that actor's large image page
 * and then logs a statistics event.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class VideoTrailerActorClickListener implements View.OnClickListener {

    private final VideoTrailerActivity activity;
    private final String actorId;

    VideoTrailerActorClickListener(VideoTrailerActivity videoTrailerActivity, String actor) {
        this.activity = videoTrailerActivity;
        this.actorId = actor;
    }

    @Override
    public void onClick(View v) {

        // The actor id is fixed when the handler is created, so each actor view needs its own
        // listener.
        activity.startUserBigImageActivity(actorId);

        MobclickAgent.onEvent(activity, activity.getString(R.string.xxwa_actor_btn));
    }
}
