/*
 * Click handler tied to one album image: a tap hands that image to the owning adapter's
 * listener.onImageClick, so each photo view gets its own instance.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

import com.android.yooyang.domain.AblumImage;

class AlbumImageClickListener implements View.OnClickListener {
    final AblumImage image;
    final ProfileMaterialAdapter owner;

    AlbumImageClickListener(ProfileMaterialAdapter owner, AblumImage image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onImageClick(this.image);
    }
}
