/*
 * Clickable span for a user name, drawn without underline; tapping it asks the card adapter to
 * open the profile of the user id captured at creation.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.view.NoUnderLineClickableSpan;

class ClickableNameSpan extends NoUnderLineClickableSpan {
    final CardAdapter outer;
    final String userId;

    ClickableNameSpan(CardAdapter outer, String userId) {
        this.outer = outer;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        outer.openProfile(userId);
    }
}
