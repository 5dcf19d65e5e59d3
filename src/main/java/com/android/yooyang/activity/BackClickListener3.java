/*
 * Forwards a click on its view to AlbumHeaderActivity's onBackPressed, so the view acts like the
 * back key.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final AlbumHeaderActivity activity;

    BackClickListener3(AlbumHeaderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
