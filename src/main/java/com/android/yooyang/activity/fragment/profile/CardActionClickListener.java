package com.android.yooyang.activity.fragment.profile;

import android.content.DialogInterface;

/**
 * desc 取消收藏卡片的监听器
 */
class CardActionClickListener implements DialogInterface.OnClickListener {
    final CollectCardFragment cardFragment;
    final String cardId;

    CardActionClickListener(CollectCardFragment cardFragment, String cardID) {
        this.cardFragment = cardFragment;
        this.cardId = cardID;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button this is attached to cancels the
        // collection.
        cardFragment.setCardAction(false, cardId);
    }
}
