/*
 * On confirmation, removes a card from the fragment's list, notifies the adapter at the card's
 * former list position, then calls setCardAction with the card's posted-set id.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

class DeleteCardCFragmentDialogListener implements DialogInterface.OnClickListener{
    final AbsDynamicCFragment fragment;
    final DynamicCard card;
    final boolean save;

    DeleteCardCFragmentDialogListener(AbsDynamicCFragment fragment, DynamicCard card, boolean save) {
        this.fragment = fragment;
        this.card = card;
        this.save = save;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index must be read before removal, because afterwards indexOf no longer finds the
        // card.
        int index = fragment.cards.indexOf(card);
        fragment.cards.remove(card);
        fragment.adapter.notifyItemRemoved(index);
        // save is forwarded as the enable flag.
        fragment.setCardAction(save, card.getPostedSetId());
    }
}
