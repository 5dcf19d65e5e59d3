/*
 * On tap, forwards the text and flag fixed at construction, unchanged, to owner.openBigImage.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class UserClickListener implements View.OnClickListener {
    final CardAdapter2 owner;
    final String text;
    final boolean enabled;

    UserClickListener(CardAdapter2 owner, String text, boolean enabled) {
        this.owner = owner;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public void onClick(View v) {
        owner.openBigImage(text, enabled);
    }
}
