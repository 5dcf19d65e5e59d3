/*
 * Photo-tap callback for a PhotoSocialCardFragment: a tap on the photo finishes the fragment's
 * activity, and a tap outside the photo is ignored.
 */
package com.android.yooyang.activity.photo;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class SocialCardPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final PhotoSocialCardFragment fragment;

    SocialCardPhotoTapListener(PhotoSocialCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        fragment.getActivity().finish();
    }

    public void onOutsidePhotoTap() {

    }
}
