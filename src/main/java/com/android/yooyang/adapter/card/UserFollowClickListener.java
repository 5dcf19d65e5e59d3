/*
 * On tap, passes the captured text and flag to owner.openProfile; this is the same call
 * UserNameClickListener2 makes.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class UserFollowClickListener implements View.OnClickListener {
    final CardAdapter2 owner;
    final String text;
    final boolean enabled;

    UserFollowClickListener(CardAdapter2 owner, String text, boolean enabled) {
        this.owner = owner;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View clickView) {
        owner.openProfile(text, enabled);
    }
}
