/*
 * Dialog button handler that calls the fragment's changedCardVisible with the card and target
 * visibility captured at construction, whichever button of the dialog it is attached to.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

class CardVisibleListener implements DialogInterface.OnClickListener {
    final AbsDynamicCFragment fragment;
    final DynamicCard card;
    final boolean visible;

    CardVisibleListener(AbsDynamicCFragment fragment, DynamicCard card, boolean visible) {
        this.fragment = fragment;
        this.card = card;
        this.visible = visible;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.changedCardVisible(card, visible);
    }
}
