/*
 * Calls owner.openEnjoyList with owner.sourceId when clicked. The id is read at click time, not
 * when the listener is built.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class OwnerActionClickListener implements View.OnClickListener{

    final CardAdapter owner;

    OwnerActionClickListener(CardAdapter owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.openEnjoyList(owner.sourceId);
    }
}
