/*
 * On tap, passes the item's picture id list and the fixed value 7 to owner.openPhotoShow, then
 * calls owner.trackImageClick; the list is read at tap time.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class PicType7Listener implements View.OnClickListener {
    final CommonCardRenderer owner;
    final CommonCardItem item;

    PicType7Listener(CommonCardRenderer owner, CommonCardItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View onClick) {
        owner.openPhotoShow(item.getPicIdList(), 7);
        owner.trackImageClick();
    }
}
