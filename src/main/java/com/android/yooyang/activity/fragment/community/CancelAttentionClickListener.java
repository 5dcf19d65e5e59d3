/*
 * Dialog button listener that asks AbsDynamicFragment to cancel attention on the held card with
 * action 1; it ignores which button was pressed.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

class CancelAttentionClickListener implements DialogInterface.OnClickListener {
    final AbsDynamicFragment fragment;
    final DynamicCard card;

    CancelAttentionClickListener(AbsDynamicFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.cancelAttentionCardByPostedId(1,card);
    }
}
