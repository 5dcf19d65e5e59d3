package com.android.yooyang.activity;

import android.view.View;

/**
 * The confirm button hands the current selection back to the caller and closes the album.
 */
class AlbumOkClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumOkClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.serResultPic(this.activity.selectedDataList);
    }
}
