/*
 * Avatar click handler for friends cards: it writes a debug log line, then asks
 * FriendsCardAdapter.openProfile to open the user id captured when the card was bound.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.util.LogUtil;

class ProfileClickListener2 implements View.OnClickListener {
    final FriendsCardAdapter outer;
    final String userId;

    ProfileClickListener2(FriendsCardAdapter outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(FriendsCardAdapter.TAG, "onclick  icon  start  profile");
        outer.openProfile(userId);
    }
}
