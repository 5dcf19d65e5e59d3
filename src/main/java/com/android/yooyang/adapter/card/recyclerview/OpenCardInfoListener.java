/*
 * Opens the card detail screen for its item with the inflater's context and source label. It uses
 * the starter without the boolean flag that the comment and hot-span listeners pass.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;

class OpenCardInfoListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardItem item;

  OpenCardInfoListener(CommonCardInflater adapter, CommonCardItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.context.startActivity(
        CardInfoSupportEmojiActivity.startCardInfoByCommonCard(adapter.context, item,
            adapter.source));
  }
}
