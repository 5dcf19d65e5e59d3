/*
 * Click listener that sets the album activity's rel_floders view to VISIBLE on any click.
 */
package com.android.yooyang.activity;

import android.view.View;

class FolderOpenListener implements View.OnClickListener {
    
    final AlbumActivity activity;
    
    FolderOpenListener(AlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.rel_floders.setVisibility(View.VISIBLE);
    }
}
