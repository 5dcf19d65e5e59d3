/*
 * On click, calls topic() on the owning HotTopicActivity when owner.collectState is 0, and
 * cancelTopic() for any other value. owner.context must be a HotTopicActivity, or the cast throws
 * ClassCastException.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.HotTopicActivity;

class TopicToggleListener implements View.OnClickListener{

    final TopicCardAdapter owner;

    TopicToggleListener(TopicCardAdapter owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        if(owner.collectState == 0){
            ((HotTopicActivity) owner.context).topic();
        }else{
            ((HotTopicActivity) owner.context).cancelTopic();
        }
    }
}
