/*
 * Result callback that redraws the bound card's row on the no-argument success. The JSON success
 * and failure callbacks do nothing.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class RefreshCardCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicCFragment fragment;
    final DynamicCard card;

    RefreshCardCallback(AbsDynamicCFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject jsonObject){}

    @Override
    public void onSuccess() {
        // The list index is used directly as the adapter position, with no offset added.
        int index = fragment.cards.indexOf(card);
        fragment.adapter.notifyItemChanged(index);
    }

    @Override
    public void onFailure() {}
}
