package com.android.yooyang.activity;

import android.view.View;

/**
 * Any click on the album header screen's folder panel closes it and keeps the current folder
 * selection.
 */
class HideFolderClickListener2 implements View.OnClickListener {
    final AlbumHeaderActivity activity;

    HideFolderClickListener2(AlbumHeaderActivity albumHeaderActivity) {
        this.activity = albumHeaderActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rel_floders.setVisibility(View.GONE);
    }
}
