/*
 * Handles a PhotoUploader result for one card holder. Failure calls owner.showUnsupported on that
 * holder, success with no argument redraws the whole list through notifyDataSetChanged, and
 * success with a JSON result does nothing.
 */
package com.android.yooyang.adapter.card;

import org.json.JSONObject;

import com.android.yooyang.util.PhotoUploader;

class RefreshCallback implements PhotoUploader.ResultCallback {
    final CardAdapter2 owner;
    final CardAdapter2.CardViewHolder holder;

    RefreshCallback(CardAdapter2 owner, CardAdapter2.CardViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFailure() {
        owner.showUnsupported(holder);
    }

    @Override
    public void onSuccess() {
        owner.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(JSONObject result) {
    }
}
