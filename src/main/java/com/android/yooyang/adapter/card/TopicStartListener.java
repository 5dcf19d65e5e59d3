/*
 * On tap, starts the Intent returned by TopicActivity.startTopicActivity, built from the adapter's
 * context and the argument 0, using that same context; it reads nothing else from the adapter.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.TopicActivity;

/**
 * 话题的点击监听的
 */
 class TopicStartListener implements View.OnClickListener {

    final CardInfoAdapter essenceListAdapter;

    TopicStartListener(CardInfoAdapter essenceListAdapter) {
        this.essenceListAdapter = essenceListAdapter;
    }

    @Override
    public void onClick(View view) {
        this.essenceListAdapter.context.startActivity(TopicActivity.startTopicActivity(
                this.essenceListAdapter.context,
                0
        ));
    }
}
