package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.ActivityNavigator;

/**
 * Opens the hot topic page of the card's first topic when the topic title is tapped.
 */
class CardTopicClickListener implements View.OnClickListener {
    final CardInfoAdapter adapter;

    CardTopicClickListener(CardInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.INSTANCE.startHotTopic(adapter.context, adapter.topics.get(0),
                R.string.statistics_cardinfo_from_cardinfotopic);
    }
}
