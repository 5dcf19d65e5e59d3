/*
 * Closes the album's folder panel when the view it is attached to is clicked.
 */
package com.android.yooyang.activity;

import android.view.View;

class HideFolderClickListener implements View.OnClickListener {
    HideFolderClickListener(AlbumActivity activity){
        this.activity = activity;
    }
    final AlbumActivity activity;

    @Override
    public void onClick(View arg0) {
        activity.rel_floders.setVisibility(View.GONE);
    }
}
