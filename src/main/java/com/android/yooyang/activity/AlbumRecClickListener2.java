/*
 * Click handler that only makes the activity's folder layout visible when tapped; it never hides
 * it again.
 */
package com.android.yooyang.activity;

import android.view.View;

class AlbumRecClickListener2 implements View.OnClickListener {
    final AlbumRecActivity activity;

    AlbumRecClickListener2(AlbumRecActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
       activity.folderLayout.setVisibility(View.VISIBLE);
    }
}
