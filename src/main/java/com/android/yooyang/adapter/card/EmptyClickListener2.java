/*
 * A click listener whose onClick does nothing, giving a view a handler with no effect.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final CommonCardRenderer owner;

    EmptyClickListener2(CommonCardRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
