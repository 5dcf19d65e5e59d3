/*
 * Click handler for an actor button. It logs an analytics event, then asks the list view to load
 * the videos of the stored actor id.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class ActorsVideoClickListener implements View.OnClickListener {
    final ActorsVideoListView listView;
    final String eventName;
    final String actorId;

    ActorsVideoClickListener(ActorsVideoListView listView, String eventName, String actorId) {
        this.listView = listView;
        this.eventName = eventName;
        this.actorId = actorId;
    }

    @Override
    public void onClick(View v) {
        // The event id is the caller's event name with the actor-button string appended, so
        // callers that use different prefixes log under different ids.
        MobclickAgent.onEvent(listView.getContext(), eventName + listView.getContext().getString(R.string.com_video_actor_btn));
        listView.loadActorVideos(actorId);
    }
}
