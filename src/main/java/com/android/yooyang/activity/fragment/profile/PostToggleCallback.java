/*
 * Completes a post-focus toggle for one card in CollectCardFragment. On success, the card's
 * posted-set-focus flag is flipped in the fragment's list and the whole list is redrawn.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class PostToggleCallback implements PhotoUploader.ResultCallback {

    final CollectCardFragment fragment;
    final CommonCardItem item;

    PostToggleCallback(CollectCardFragment fragment, CommonCardItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject data) {

    }

    @Override
    public void onSuccess() {

        int index = fragment.cardItems.indexOf(item);
        // indexOf matches by equals, so a card that has left the list is ignored.
        if (index < 0) {
            return;
        }
        // The stored value becomes the inverse of the item's current flag: true becomes false, and
        // false becomes true.
        fragment.cardItems.get(index).setIsPostedSetFocus(!item.isPostedSetFocus());
        fragment.cardItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

    }
}
