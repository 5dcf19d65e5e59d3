/*
 * Click handler bound to one image path: it removes that path from the activity's selection and
 * refreshes the grid adapter so the removed item disappears.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumRecClickListener implements View.OnClickListener {
    final AlbumRecActivity activity;
    final String path;

    AlbumRecClickListener(AlbumRecActivity activity, String str) {
        this.activity = activity;
        this.path = str;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeSelectedImage(this.path);
        this.activity.gridAdapter.notifyDataSetChanged();
    }
}
