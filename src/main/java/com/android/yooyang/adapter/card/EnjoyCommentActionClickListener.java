package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.DynamicCard;

/**
 * The action icon of a liked/commented dynamic card hands the card to the adapter's listener.
 */
class EnjoyCommentActionClickListener implements View.OnClickListener {
    final UserDynamicCardAdapter adapter;
    final DynamicCard card;

    EnjoyCommentActionClickListener(UserDynamicCardAdapter adapter, DynamicCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchCardClick(card);
    }
}
