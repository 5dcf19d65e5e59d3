/*
 * Opens the adapter's photo show when clicked, passing the card item's picture id list and start
 * index 0, so viewing begins at the first picture.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardPhotoClickListener implements View.OnClickListener {
    final CommonCardItem item;
    final EssenCardAdapter adapter;

    CardPhotoClickListener(EssenCardAdapter adapter, CommonCardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhotoShow(item.getPicIdList(), 0);
    }
}
