package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.DynamicCard;

/**
 * The action icon of a common dynamic card hands the card to the adapter's listener.
 */
class CardActionClickListener implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;
    final DynamicCard card;

    CardActionClickListener(UserDynamicCardAdapter adapter, DynamicCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchCardClick(card);
    }
}
