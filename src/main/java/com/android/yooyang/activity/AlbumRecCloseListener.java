/*
 * Click handler that hides the owning AlbumRecActivity's folder layout when a view is clicked.
 * GONE also frees the space that the layout took up.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumRecCloseListener implements View.OnClickListener {

    final AlbumRecActivity activity;

    AlbumRecCloseListener(final AlbumRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.folderLayout.setVisibility(View.GONE);
    }
}
