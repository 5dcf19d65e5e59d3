/*
 * Forwards a tap to the adapter's topicListener with the bound topic; that listener must be
 * assigned before any tap, or the call throws NullPointerException.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.label.Topic;

/**
 * topic的listener
 */
class TopicClickListener implements View.OnClickListener {

    final Topic topic;
    final CardInfoAdapter adapter;

    TopicClickListener(CardInfoAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        adapter.topicListener.onTopicClick(topic);
    }
}
