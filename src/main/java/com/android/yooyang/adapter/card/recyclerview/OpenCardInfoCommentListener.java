/*
 * Opens the card detail screen for the item with the flag set to true and the inflater's source
 * label. It then passes 2 to trackClick, which the plain open-card listener does not do.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;

class OpenCardInfoCommentListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardItem item;

  OpenCardInfoCommentListener(CommonCardInflater adapter, CommonCardItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.context.startActivity(
        CardInfoSupportEmojiActivity.startCardInfoByCommonCard(adapter.context, item, true,
            adapter.source));
    adapter.trackClick(2);
  }
}
