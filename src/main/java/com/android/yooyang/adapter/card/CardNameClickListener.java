/*
 * Click handler for a card's user name. It holds the renderer and the user given at construction
 * and, like the avatar handler, hands that user to openProfile.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.user.CommonUser;

class CardNameClickListener implements View.OnClickListener {
    final CommonUser user;
    final CommonCardRenderer adapter;

    CardNameClickListener(CommonCardRenderer adapter, CommonUser u) {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public void onClick(View v) {
        adapter.openProfile(user);
    }
}
