package com.android.yooyang.activity;

import android.view.View;

/**
 * Opens the folder picker panel. HideFolderClickListener2 and choosing a folder hide it again.
 */
class ShowFolderClickListener implements View.OnClickListener {
    final AlbumHeaderActivity activity;

    ShowFolderClickListener(AlbumHeaderActivity albumHeaderActivity) {
        this.activity = albumHeaderActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rel_floders.setVisibility(View.VISIBLE);
    }
}
