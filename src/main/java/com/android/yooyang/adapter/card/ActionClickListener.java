/*
 * Click handler that keeps a row's flag, position and user id from bind time and, on click, asks
 * the card adapter to show its delete dialog with them.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CardAdapter outer;
    final boolean what;
    final int position;
    final String userId;

    ActionClickListener(CardAdapter outer, boolean what, int position, String userId) {
        this.outer = outer;
        this.what = what;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        outer.showDeleteDialog(outer.context, what, position, userId);
    }
}
