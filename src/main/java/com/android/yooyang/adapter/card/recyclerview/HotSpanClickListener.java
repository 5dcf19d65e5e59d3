/*
 * A clickable text span without an underline. A tap opens the card detail screen for its item,
 * passing false and a fixed source label instead of the inflater's own source.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.view.NoUnderLineClickableSpan;

class HotSpanClickListener extends NoUnderLineClickableSpan {
  final CommonCardInflater adapter;
  final CommonCardItem item;

  HotSpanClickListener(CommonCardInflater adapter, CommonCardItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View widget) {
    adapter.context.startActivity(
        CardInfoSupportEmojiActivity.startCardInfoByCommonCard(adapter.context, item,
            false, "社区热门"));
  }
}
