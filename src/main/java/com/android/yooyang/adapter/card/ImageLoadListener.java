/*
 * Reacts to Universal Image Loader callbacks by changing only the captured holder's videoImage and
 * ignoring the view argument. Start clears the old drawable and sets the d2d5d7 colour as
 * background, and completion switches the background to black. Failure and cancel change nothing,
 * so the start state stays.
 */
package com.android.yooyang.adapter.card;

import android.graphics.Bitmap;
import android.view.View;

import com.android.yooyang.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final CommonCardRenderer owner;
    final CommonCardRenderer.CardViewHolder mHolder;

    ImageLoadListener(CommonCardRenderer owner, CommonCardRenderer.CardViewHolder mHolder) {
        this.owner = owner;
        this.mHolder = mHolder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        mHolder.videoImage.setImageDrawable(null);
        mHolder.videoImage.setBackgroundResource(R.color.d2d5d7);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        mHolder.videoImage.setBackgroundResource(R.color.black);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
