package com.android.yooyang.adapter;

import android.view.View;

import java.util.ArrayList;

class ItemRemoveListener implements View.OnClickListener {
    final PickerAdapter owner;
    final int position;

    ItemRemoveListener(PickerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> data = owner.images;

        if (data != null) {
            // Removes the entry at the position captured at bind time and rebinds the rows after it.
            // A null list makes the click do nothing.
            data.remove(position);
            owner.notifyItemRemoved(position);
            owner.notifyItemRangeChanged(position, data.size() - position);
        }
    }
}
