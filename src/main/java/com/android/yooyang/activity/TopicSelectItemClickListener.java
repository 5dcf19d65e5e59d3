/*
 * On a tap in the topic list, marks TopicSelectActivity as changed, makes the tapped topic the
 * only entry in selectedTopics, and calls setCompute.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.LogUtil;

class TopicSelectItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSelectActivity activity;

    TopicSelectItemClickListener(TopicSelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> viewGroup, View view, int index, long first) {
        LogUtil.log(TopicSelectActivity.TAG, "position " + index);

        activity.isChanged = true;
        Topic t = activity.topics.get(index);
        // Clearing the list before adding keeps at most one topic selected; index must be a valid
        // position in activity.topics.
        activity.selectedTopics.clear();
        activity.selectedTopics.add(t);
        activity.setCompute();
    }
}
