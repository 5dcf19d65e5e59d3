/*
 * Click handler that passes the user id captured at bind time to the card adapter's openBigImage.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class UserNameClickListener implements View.OnClickListener {
    final CardAdapter outer;
    final String userId;

    UserNameClickListener(CardAdapter outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        outer.openBigImage(userId);
    }
}
