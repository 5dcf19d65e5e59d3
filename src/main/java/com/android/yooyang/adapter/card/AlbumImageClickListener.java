/*
 * Forwards a click on an album image to the adapter's listener through onAlbumImageClick, passing
 * the image captured when this listener was built.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.domain.AblumImage;

class AlbumImageClickListener implements View.OnClickListener {
    final AblumImage image;
    final DynamicListAdapter adapter;

    AlbumImageClickListener(DynamicListAdapter adapter, AblumImage image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onAlbumImageClick(image);
    }
}
