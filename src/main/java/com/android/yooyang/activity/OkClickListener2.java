package com.android.yooyang.activity;

import android.view.View;

/**
 * The confirm button hands the selected paths back to the caller and closes the picker.
 */
class OkClickListener2 implements View.OnClickListener {
    final AlbumRecActivity activity;

    OkClickListener2(AlbumRecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.returnSelectedPaths(this.activity.selectedPaths);
    }
}
