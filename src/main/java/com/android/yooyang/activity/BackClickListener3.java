package com.android.yooyang.activity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final AlbumHeaderActivity activity;

    BackClickListener3(AlbumHeaderActivity albumHeaderActivity) {
        this.activity = albumHeaderActivity;
    }

    @Override
    public void onClick(View v) {
        // Hides the folder panel and keeps the current folder selection.
        this.activity.rel_floders.setVisibility(View.GONE);
    }
}
