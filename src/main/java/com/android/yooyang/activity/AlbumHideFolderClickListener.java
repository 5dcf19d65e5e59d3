package com.android.yooyang.activity;

import android.view.View;

/**
 * A click on the folder panel's background closes it and keeps the current folder.
 */
class AlbumHideFolderClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumHideFolderClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rel_floders.setVisibility(View.GONE);
    }
}
