/*
 * Click handler that keeps a reference to the album screen but has an empty onClick, so tapping
 * the view it is attached to triggers no action.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumEmptyClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumEmptyClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
