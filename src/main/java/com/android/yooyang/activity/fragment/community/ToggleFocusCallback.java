/*
 * Flips the bound card's posted-set focus flag in the fragment's list after a successful request,
 * then redraws that item.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ToggleFocusCallback implements PhotoUploader.ResultCallback{
    final AbsDynamicCFragment fragment;
    final DynamicCard card;

    ToggleFocusCallback(AbsDynamicCFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject jsonObject){}

    @Override
    public void onSuccess() {
        // 成功改变收藏状态
        int index = fragment.cards.indexOf(card);
        // A card that is no longer in the list, for example one deleted while the request ran, is
        // ignored.
        if (index < 0) {
            return;
        }
        fragment.cards.get(index).setIsPostedSetFocus(!card.isPostedSetFocus());
        // The list index is used as the adapter position without an offset.
        fragment.adapter.notifyItemChanged(index);
    }

    @Override
    public void onFailure() {}
}
