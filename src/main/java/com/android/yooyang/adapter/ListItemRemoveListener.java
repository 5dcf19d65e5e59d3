/*
 * Removes the entry at the position captured when this listener was created from owner.images,
 * then refreshes the owner. If a selectListener is set, it reports that index to it. Nothing
 * happens when images is null.
 */
package com.android.yooyang.adapter;

import android.view.View;

class ListItemRemoveListener implements View.OnClickListener {
    final UploadImageAdapter owner;
    final int position;

    ListItemRemoveListener(UploadImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.images != null) {
            owner.images.remove(position);
            owner.notifyDataSetChanged();
            if (owner.selectListener != null) {
                owner.selectListener.onDelete(position);
            }
        }
    }

}
