/*
 * After a successful request, flips the bound card's visibility flag in the fragment's list and
 * redraws its row.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ToggleVisibleCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicFragment fragment;
    final DynamicCard card;

    ToggleVisibleCallback(AbsDynamicFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject jsonObject){}

    @Override
    public void onSuccess() {
        // 成功改变提示
        int index = fragment.cards.indexOf(card);
        // A card that is no longer in the list is ignored instead of being looked up at -1.
        if (index < 0) {
            return;
        }
        fragment.cards.get(index).setVisible(!card.isVisible());
        // The adapter position is the list index plus 2, so list index 1 becomes position 3.
        fragment.adapter.notifyItemChanged(index + 2);
    }

    @Override
    public void onFailure() {}
}
