/*
 * Cancels one photo pick when its thumbnail in the selected strip is tapped: it unchecks the grid
 * toggle, has the album screen remove the path, and hides the check mark.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

class AlbumItemRemoveListener implements View.OnClickListener {
    final AlbumPhotoCheckListener listener;
    final ImageView checkView;
    final String path;
    final ToggleButton toggleButton;

    AlbumItemRemoveListener(AlbumPhotoCheckListener albumPhotoCheckListener, ToggleButton toggleButton, String path, ImageView checkView) {
        this.listener = albumPhotoCheckListener;
        this.toggleButton = toggleButton;
        this.path = path;
        this.checkView = checkView;
    }

    @Override
    public void onClick(View v) {
        this.toggleButton.setChecked(false);
        // The activity is reached through the check listener that created this object, so removals
        // from the strip and from the grid both go through removePath.
        this.listener.activity.removePath(this.path);
        this.checkView.setVisibility(View.GONE);
    }
}
