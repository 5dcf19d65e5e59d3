/*
 * Forwards a tap on a card to the renderer's enjoy handler with the bound item, the tapped view
 * and its view holder, then records a tracking event.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardItemClickListener implements View.OnClickListener {
    final CommonCardRenderer adapter;
    final CommonCardItem item;
    final CommonCardRenderer.CardViewHolder holder;

    CardItemClickListener(CommonCardRenderer adapter, CommonCardItem item, CommonCardRenderer.CardViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item and holder were fixed at construction, so this listener must be rebuilt
        // whenever the row is rebound.
        adapter.onEnjoyClicked(item, v, holder);
        adapter.trackEvent(1);
    }
}
