/*
 * Click handler for a card image that opens the renderer's photo viewer on the card's picture id
 * list at index 0, then records the image click.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardImageClickListener implements View.OnClickListener {
    final CommonCardRenderer outer;
    final CommonCardItem cardInfo;

    CardImageClickListener(CommonCardRenderer outer, CommonCardItem cardInfo) {
        this.outer = outer;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        outer.openPhotoShow(cardInfo.getPicIdList(), 0);
        outer.trackImageClick();
    }
}
