/*
 * Dialog button handler that opens the info screen from the topic list with startInfoActivity; the
 * button index is ignored.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class TopicListInfoListener implements DialogInterface.OnClickListener {
    final TopicListActivity activity;

    TopicListInfoListener(TopicListActivity topicListActivity) {
        this.activity = topicListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startInfoActivity();
    }
}
