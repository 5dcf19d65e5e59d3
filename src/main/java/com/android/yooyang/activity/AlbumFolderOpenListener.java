package com.android.yooyang.activity;

import android.view.View;

/**
 * Opens the folder picker panel. AlbumHideFolderClickListener and choosing a folder hide it again.
 */
class AlbumFolderOpenListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumFolderOpenListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rel_floders.setVisibility(View.VISIBLE);
    }
}
