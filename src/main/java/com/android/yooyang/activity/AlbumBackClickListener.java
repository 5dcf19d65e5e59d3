/*
 * Click handler that makes a tap behave like the system back key on the album screen, by calling
 * its onBackPressed.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumBackClickListener(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
