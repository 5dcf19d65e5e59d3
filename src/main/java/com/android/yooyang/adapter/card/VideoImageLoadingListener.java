/*
 * Image loading listener for a video thumbnail: it draws the icon centered without scaling while
 * the image loads, and center-cropped once the bitmap arrives.
 */
package com.android.yooyang.adapter.card;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class VideoImageLoadingListener implements ImageLoadingListener {
    final VideoCardInflater outer;
    final VideoCardInflater.VideoViewHolder holder;

    VideoImageLoadingListener(VideoCardInflater outer, VideoCardInflater.VideoViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.icon.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * A failed load keeps the CENTER scale type set at start.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Cancellation likewise leaves CENTER in place.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
