/*
 * Opens the shared photo viewer on the card's picture id list at index 1, the second picture, then
 * records an image click through the inflater.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardPicSecondClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardItem item;

  CardPicSecondClickListener(CommonCardInflater adapter, CommonCardItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.openPhotoViewer(item.getPicIdList(), 1);
    adapter.trackImageClick();
  }
}
