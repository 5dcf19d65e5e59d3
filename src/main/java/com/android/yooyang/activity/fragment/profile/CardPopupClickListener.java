/*
 * Handles clicks in a card info popup. The save button asks the fragment to remove the card
 * through cancelAttentionCardByPostedId, and every click, on that button or any other view, then
 * dismisses the popup.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.view.CardInfoPopupWindow;

class CardPopupClickListener implements View.OnClickListener {
    final CollectCardFragment cardFragment;
    final CardInfoPopupWindow infoWindow;
    final CommonCardItem cardItem;

    CardPopupClickListener(CollectCardFragment cardFragment, CommonCardItem cardItem, CardInfoPopupWindow infoWindow) {
        this.cardFragment = cardFragment;
        this.cardItem = cardItem;
        this.infoWindow = infoWindow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cardinfo_save) {
            cardFragment.cancelAttentionCardByPostedId(1, cardItem);
        }
        infoWindow.dismiss();
    }
}
