/*
 * When the request succeeds without a body, flips the visible flag of the matching card in the
 * fragment's list and redraws that row; the JSON success and the failure callbacks do nothing.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class VisibilityCallback implements PhotoUploader.ResultCallback {
    final AbsDynamicCFragment fragment;
    final DynamicCard card;

    VisibilityCallback(AbsDynamicCFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject object) {
    }

    @Override
    public void onSuccess() {
        int index = fragment.cards.indexOf(card);
        // A card no longer in the list is skipped, so indexOf's -1 never reaches get.
        if (index < 0) {
            return;
        }
        fragment.cards.get(index).setVisible(!card.isVisible());
        fragment.adapter.notifyItemChanged(index);
    }

    @Override
    public void onFailure() {

    }
}
