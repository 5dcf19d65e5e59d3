/*
 * Forwards a dialog button press to the fragment's setCardAction, passing the check state and card
 * id captured at construction; the dialog and the pressed button are ignored.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

class CardActionListener implements DialogInterface.OnClickListener {
    final AbsDynamicCFragment fragment;
    final boolean isChecked;
    final String cardId;

    CardActionListener(AbsDynamicCFragment fragment, boolean isChecked, String cardId) {
        this.fragment = fragment;
        this.isChecked = isChecked;
        this.cardId = cardId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.setCardAction(isChecked, cardId);
    }
}
