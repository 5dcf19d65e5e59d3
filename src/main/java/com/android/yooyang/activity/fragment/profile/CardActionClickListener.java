package com.android.yooyang.activity.fragment.profile;

import android.content.DialogInterface;

/**
 * desc 取消收藏卡片的监听器
 */
class CardActionClickListener implements DialogInterface.OnClickListener {
    final CollectCardFragment cardFragment;
    final String cardId;
    final boolean isBlack;

    CardActionClickListener(CollectCardFragment cardFragment, String cardID, boolean isBlack) {
        this.cardFragment = cardFragment;
        this.cardId = cardID;
        this.isBlack = isBlack;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this is attached to reports the card.
        cardFragment.setCardAction(isBlack, cardId);
    }
}
