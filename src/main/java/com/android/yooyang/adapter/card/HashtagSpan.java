/*
 * A clickable text span that, when tapped, calls owner.openProfile with the captured user id and
 * true.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.view.NoUnderLineClickableSpan;

class HashtagSpan extends NoUnderLineClickableSpan {
    final CardAdapter2 owner;
    final String userId;

    HashtagSpan(CardAdapter2 owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        owner.openProfile(userId, true);
    }
}
