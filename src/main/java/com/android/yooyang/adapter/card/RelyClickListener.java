/*
 * Reply click handler that sends the row's position, posted time, user name and card id, captured
 * at bind time, to the card adapter's callback.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.util.LogUtil;

class RelyClickListener implements View.OnClickListener {
    final CardAdapter outer;
    final int position;
    final String postedTime;
    final String userName;
    final String cardId;

    RelyClickListener(CardAdapter outer, int position, String postedTime, String userName, String cardId) {
        this.outer = outer;
        this.position = position;
        this.postedTime = postedTime;
        this.userName = userName;
        this.cardId = cardId;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the tap does nothing; the last onRely argument is always false
        // from here.
        if (outer.callback != null) {
            LogUtil.d(CardAdapter.TAG, "card_continue_rely position : " + position);
            outer.callback.onRely(position, postedTime, userName, cardId, false);
        }
    }
}
