/*
 * Applies the server's reply to a card like request to the card item and the list. A reply whose
 * "true" field holds "true" adds one like, marks the item liked, refreshes the list and animates
 * the holder's like button. onFailure takes one like away and flips the liked flag. The
 * no-argument onSuccess does nothing.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.text.TextUtils;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class EnjoyRequestCallback implements PhotoUploader.ResultCallback {
  final CommonCardInflater adapter;
  final CommonCardItem item;
  final CommonCardInflater.CardViewHolder holder;

  EnjoyRequestCallback(CommonCardInflater adapter, CommonCardItem item,
      CommonCardInflater.CardViewHolder holder) {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onFailure() {
    item.setEnjoyNum(item.getEnjoyNum() - 1);
    item.setIsEnjoy(!item.isEnjoy());

    // The inflater's list adapter may be null, so the refresh runs only when one is attached.
    if (adapter.adapter != null) {
      adapter.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onSuccess(JSONObject response) {
    // If the "1009" field equals either of these two strings, the reply is ignored and the item
    // stays unchanged.
    if (TextUtils
        .equals(response.optString("1009"), "1009") || TextUtils
        .equals(response.optString("1009"), "1002")) {
    } else if (TextUtils.equals(response.optString("true"),
        "true")) {
      item.setEnjoyNum(item.getEnjoyNum() + 1);
      item.setIsEnjoy(true);

      if (adapter.adapter != null) {
        adapter.adapter.notifyDataSetChanged();
      }

      holder.enjoyButton.setLiked(true);
      holder.enjoyButton.startAnim();
    }
  }
}
