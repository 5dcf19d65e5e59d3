/*
 * Forwards a photo click from ProfileInfoAdapter to the fragment's actionItem, passing the clicked
 * AblumImage unchanged.
 */
package com.android.yooyang.activity.fragment.profile;

import com.android.yooyang.domain.AblumImage;

/**
 * 照片点击监听类
 */
class PicClickForwarder implements ProfileInfoAdapter.PicClickListener {

    final ProfileMaterialRVFragment fragment;

    PicClickForwarder(ProfileMaterialRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicClick(AblumImage pic) {
        fragment.actionItem(pic);
    }
}
