/*
 * Opens the adapter's photo show at index 0 for the card item's picture list; the getter runs at
 * click time, not when the listener is built.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class CardPhotoPreviewClickListener implements View.OnClickListener {
    final CommonCardItem item;
    final EssenCardAdapter adapter;

    CardPhotoPreviewClickListener(EssenCardAdapter adapter, CommonCardItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openPhotoShow(item.getPicIdList(), 0);
    }
}
