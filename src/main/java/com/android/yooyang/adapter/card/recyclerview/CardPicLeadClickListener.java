/*
 * Opens the photo viewer at index 0, the same start as the first-picture listener, for the card's
 * lead picture, then records an image click.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardPicLeadClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonCardItem item;

  CardPicLeadClickListener(CommonCardInflater adapter, CommonCardItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.openPhotoViewer(item.getPicIdList(), 0);
    adapter.trackImageClick();
  }
}
