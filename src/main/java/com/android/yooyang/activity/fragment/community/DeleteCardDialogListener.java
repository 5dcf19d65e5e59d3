/*
 * On confirmation, removes a card from the fragment's list, notifies the adapter of the removal,
 * then calls setCardAction with the card's posted-set id.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

class DeleteCardDialogListener implements DialogInterface.OnClickListener{
    final AbsDynamicFragment fragment;
    final DynamicCard card;
    final boolean save;

    DeleteCardDialogListener(AbsDynamicFragment fragment, DynamicCard card, boolean save) {
        this.fragment = fragment;
        this.card = card;
        this.save = save;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before removal. For example, a card at list index 3 is reported as adapter position
        // 5.
        int index = fragment.cards.indexOf(card);
        fragment.cards.remove(card);
        // 加2的原因是要加上adapter的偏移量
        fragment.adapter.notifyItemRemoved(index + 2);
        fragment.setCardAction(save, card.getPostedSetId());
    }
}
