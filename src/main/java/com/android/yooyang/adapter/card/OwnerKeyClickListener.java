/*
 * Calls owner.openProfile when clicked, passing the key fixed when the listener was constructed.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class OwnerKeyClickListener implements View.OnClickListener{

    final CardAdapter owner;
    final String key;

    OwnerKeyClickListener(CardAdapter owner, String key) {
        this.owner = owner;
        this.key = key;

    }

    @Override public void onClick(View v) {
        owner.openProfile(key);
    }
}
