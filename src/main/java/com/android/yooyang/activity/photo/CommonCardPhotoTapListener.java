/*
 * Photo-tap callback for a PhotoCommonCardFragment: a tap on the photo finishes the fragment's
 * host activity, while a tap outside the photo does nothing.
 */
package com.android.yooyang.activity.photo;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class CommonCardPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final PhotoCommonCardFragment fragment;
    CommonCardPhotoTapListener(PhotoCommonCardFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }

    public void onOutsidePhotoTap() {

    }
}
