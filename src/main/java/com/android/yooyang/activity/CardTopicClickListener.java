/*
 * Turns a selected adapter position into the matching entry of the activity's cardTopics and opens
 * that topic's card list.
 */
package com.android.yooyang.activity;

import com.android.yooyang.adapter.card.CardInfoAdapter;
import com.android.yooyang.domain.label.Topic;

class CardTopicClickListener implements CardInfoAdapter.PositionListener {
    private final CardInfoSupportEmojiActivity activity;

    CardTopicClickListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        // The position is used directly as an index into cardTopics, so the adapter and the list
        // must stay in step.
        activity.startTopicCardListActivity(activity.cardTopics.get(position));
    }
}
