package com.android.yooyang.activity.photo;

import android.view.View;

/**
 * Bound to one PhotoEditFragment. A click on a photo closes the viewer.
 */
class PhotoEditClickListener implements View.OnClickListener {
    final PhotoEditFragment fragment;

    PhotoEditClickListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
