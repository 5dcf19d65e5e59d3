/*
 * Per-row click forwarder that reports its fixed position to the owning PickerAdapter's
 * onItemClickListener, which it reads at click time. With no listener set, the click does nothing.
 */
package com.android.yooyang.adapter;

import android.view.View;

class ItemClickRelay implements View.OnClickListener {
    final PickerAdapter owner;
    final int position;

    ItemClickRelay(PickerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final PickerAdapter.OnItemClickListener clickListener = owner.onItemClickListener;

        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }
}
