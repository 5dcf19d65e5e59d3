package com.android.yooyang.activity;

import android.view.View;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image-load listener of the stage-picture thumbnails: a thumbnail that fails to load keeps the
 * loading placeholder.
 */
class VideoTrailerImageLoadListener extends SimpleImageLoadingListener {
    final VideoTrailerActivity activity;

    VideoTrailerImageLoadListener(VideoTrailerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.default_loading);
        }
    }
}
