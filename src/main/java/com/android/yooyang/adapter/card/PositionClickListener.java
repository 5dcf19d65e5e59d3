/*
 * Reports a tap to the adapter's enjoy-count listener with the position captured at construction,
 * and does nothing when no listener is set.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final CardAdapter2 holder;
    final int position;

    PositionClickListener(CardAdapter2 holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.countListener != null) {
            holder.countListener.onEnjoyCountChanged(position);
        }
    }
}
