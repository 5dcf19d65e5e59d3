/*
 * Dialog button handler that applies a visibility change to one card through the fragment when
 * clicked, whichever button index arrives.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

import com.android.yooyang.domain.card.DynamicCard;

// 改变卡片可见性
class CardVisibleDialogListener implements DialogInterface.OnClickListener{
    final AbsDynamicFragment fragment;
    final DynamicCard card;
    /**
     * Forwarded unchanged as the second argument of changedCardVisible.
     */
    final boolean visible;

    CardVisibleDialogListener(AbsDynamicFragment fragment, DynamicCard card, boolean visible) {
        this.fragment = fragment;
        this.card = card;
        this.visible = visible;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.changedCardVisible(card, visible);
    }
}
