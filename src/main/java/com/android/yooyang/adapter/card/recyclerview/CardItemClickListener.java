/*
 * Handles a tap on a card's like control. It passes the card item, the tapped view and the card's
 * view holder to the inflater's likeCard, then passes 1 to trackClick.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardItemClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardItem item;
  final CommonCardInflater.CardViewHolder holder;

  CardItemClickListener(CommonCardInflater adapter, CommonCardItem item,
      CommonCardInflater.CardViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    adapter.likeCard(item, v, holder);
    adapter.trackClick(1);
  }
}
