/*
 * Click handler for one topic: it makes the captured topic the only entry in the activity's topic
 * list, then asks the activity to redraw the topics.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.domain.label.Topic;

class TopicClickListener implements View.OnClickListener {
    final CreateCardActivity activity;
    final Topic topic;

    TopicClickListener(CreateCardActivity activity, Topic topic) {
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        activity.topics.clear();
        activity.topics.add(topic);
        activity.resetTopics();
    }
}
