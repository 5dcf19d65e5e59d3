/*
 * Click listener fixed to one album image when it is built. A click forwards that image to the
 * adapter's picClickListener.
 */
package com.android.yooyang.activity.fragment.profile;

import android.view.View;

import com.android.yooyang.domain.AblumImage;

class PhotoClickListener implements View.OnClickListener {

    final AblumImage image;
    final ProfileInfoAdapter host;

    PhotoClickListener(ProfileInfoAdapter host, AblumImage image) {
        this.host = host;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        host.picClickListener.onPicClick(image);
    }
}
