/*
 * After a successful JSON result, flips the bound card's share-auth flag in the fragment's list
 * and redraws its row, shifted by the adapter's offset.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ToggleShareAuthCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicFragment fragment;
    final DynamicCard card;

    ToggleShareAuthCallback(AbsDynamicFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject jsonObject){
        // Any exception is caught and printed, including the one get throws when indexOf returns
        // -1.
        try {
            // 加2是adapter的偏移量
            int index = fragment.cards.indexOf(card);
            fragment.cards.get(index).setIsShareAuth(!card.isShareAuth());
            // For example, the card at list index 0 is redrawn at adapter position 2.
            fragment.adapter.notifyItemChanged(index + 2);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure() {}
}
