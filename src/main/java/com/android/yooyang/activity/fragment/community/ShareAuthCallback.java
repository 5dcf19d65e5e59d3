/*
 * When the request succeeds with a JSON body, flips the share-auth flag of the matching card in
 * the fragment's list and redraws that row; the success without a body and the failure callbacks
 * do nothing.
 */
package com.android.yooyang.activity.fragment.community;

import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class ShareAuthCallback implements PhotoUploader.ResultCallback {
    final AbsDynamicCFragment fragment;
    final DynamicCard card;

    ShareAuthCallback(AbsDynamicCFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // indexOf gives -1 once the card has left the list; get then throws and the catch
            // below swallows it, so nothing changes.
            int index = fragment.cards.indexOf(card);
            fragment.cards.get(index).setIsShareAuth(!card.isShareAuth());
            fragment.adapter.notifyItemChanged(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
