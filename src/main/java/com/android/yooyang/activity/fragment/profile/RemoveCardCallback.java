/*
 * Completes removal of one card from CollectCardFragment. On success, the card is found by equals,
 * removed from cardItems with a matching item-removed notification, and an emptied list calls
 * fillData(0).
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class RemoveCardCallback implements PhotoUploader.ResultCallback {

    final CollectCardFragment fragment;
    final CommonCardItem item;

    RemoveCardCallback(CollectCardFragment fragment, CommonCardItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSuccess(JSONObject data) {

    }

    @Override
    public void onSuccess() {

        int position = fragment.cardItems.indexOf(item);
        fragment.cardItems.remove(position);
        fragment.cardItemsAdapter.notifyItemRemoved(position);

        // fillData runs only when this removal leaves cardItems with no entries.
        if (fragment.cardItems.size() == 0) fragment.fillData(0);
    }

    @Override
    public void onFailure() {

    }


}
