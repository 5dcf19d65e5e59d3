/*
 * Forwards every click on the view it is attached to to AlbumRecActivity.onBackPressed, so a tap
 * acts like the back key.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final AlbumRecActivity activity;

    BackButtonClickListener(AlbumRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
