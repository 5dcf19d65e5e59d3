/*
 * Dialog button handler that asks the owning fragment to cancel attention on one bound card when
 * its button is clicked.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

// 取消关注
class CancelAttentionDialogListener implements DialogInterface.OnClickListener{
    final AbsDynamicCFragment fragment;
    final DynamicCard card;

    CancelAttentionDialogListener(AbsDynamicCFragment fragment, DynamicCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, and 1 is passed just as the card menu passes it when
        // cancelling a save.
        fragment.cancelAttentionCardByPostedId(1, card);
    }
}
