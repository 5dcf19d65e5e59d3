/*
 * An image-loading callback that changes the video cover's background while its image loads.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.graphics.Bitmap;
import android.view.View;

import com.android.yooyang.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PicLoadingBackgroundListener implements ImageLoadingListener {
  final CommonCardInflater adapter;
  final CommonCardInflater.CardViewHolder holder;

  PicLoadingBackgroundListener(CommonCardInflater adapter,
      CommonCardInflater.CardViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onLoadingStarted(String url, View view) {
    // Clearing the drawable first keeps a reused holder from showing the previous card's cover,
    // and the grey colour shows until the load ends.
    holder.videoCover.setImageDrawable(null);
    holder.videoCover.setBackgroundResource(R.color.d2d5d7);
  }

  @Override
  public void onLoadingFailed(String url, View view, FailReason failReason) {

  }

  @Override
  public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
    // Once the image arrives, the background turns black. Failure and cancellation change nothing,
    // so the grey placeholder stays.
    holder.videoCover.setBackgroundResource(R.color.black);
  }

  @Override
  public void onLoadingCancelled(String url, View view) {

  }
}
