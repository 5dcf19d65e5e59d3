/*
 * On tap, passes the item's picture id list and the fixed value 3 to owner.openPhotoShow, then
 * calls owner.trackImageClick; the list is read at tap time.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.card.CommonCardItem;

class PicType3Listener implements View.OnClickListener {
    final CommonCardRenderer owner;
    final CommonCardItem item;

    PicType3Listener(CommonCardRenderer owner, CommonCardItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.openPhotoShow(item.getPicIdList(), 3);
        owner.trackImageClick();
    }
}
