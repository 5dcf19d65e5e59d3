/*
 * Receives the result of an "enjoy" (like) request for one card and updates both the card item and
 * its view holder to match. A success response with the expected flag raises the count and plays
 * the like animation, while a failure rolls the count back. Both paths refresh the owning
 * renderer's adapter when one is set.
 */
package com.android.yooyang.adapter.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class EnjoyCallback implements PhotoUploader.ResultCallback {
    CommonCardRenderer.CardViewHolder holder;
    CommonCardItem item;
    final CommonCardRenderer owner;

    EnjoyCallback(CommonCardRenderer owner, CommonCardItem item, CommonCardRenderer.CardViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onSuccess(JSONObject responseValue) {
        // When the value under key "1009" is "1009" or "1002", the response is ignored and nothing
        // on the card changes.
        if (TextUtils.equals(responseValue.optString("1009"), "1009") || TextUtils.equals(responseValue.optString("1009"), "1002")) {
            return;
        }
        // Only a "true" value under key "true" counts as a like: the count goes up by one, e.g. 4
        // becomes 5, and the text, adapter and button all follow.
        if (TextUtils.equals(responseValue.optString("true"), "true")) {
            item.setEnjoyNum(item.getEnjoyNum() + 1);
            item.setIsEnjoy(true);
            holder.enjoyNumText.setText("" + item.getEnjoyNum());
            if (owner.adapter != null) {
                owner.adapter.notifyDataSetChanged();
            }
            holder.enjoyButton.setLiked(true);
            holder.enjoyButton.startAnim();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        // The failure path lowers the count by one and flips the isEnjoy flag from whatever it
        // currently is, without touching the holder's text or button.
        item.setEnjoyNum(item.getEnjoyNum() - 1);
        item.setIsEnjoy(!item.isEnjoy());
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
