/*
 * A Glide listener that sizes a card's single picture from the loaded drawable's shape. Square
 * images get 228dp by 228dp. Wide images get 256dp of width, with the height kept to the aspect
 * ratio. Tall images get 170dp of width. The chosen pixel width and height go into the shared
 * layout params, the caller's sizes array and the picture view.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PicSizingRequestListener implements RequestListener<Drawable> {
  final CommonCardInflater adapter;
  final CommonCardInflater.CardViewHolder holder;
  final LayoutParams layoutParams;
  final int[] sizes;

  PicSizingRequestListener(CommonCardInflater adapter, CommonCardInflater.CardViewHolder holder,
      LayoutParams layoutParams, int[] sizes) {
    this.adapter = adapter;
    this.holder = holder;
    this.layoutParams = layoutParams;
    this.sizes = sizes;
  }

  /**
   * Returning false leaves failure handling to Glide's own error path.
   */
  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
      boolean isFirstResource) {
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
      DataSource dataSource, boolean isFirstResource) {
    if (resource.getIntrinsicWidth() == resource.getIntrinsicHeight()) {
      holder.singlePic.setAdjustViewBounds(true);
      holder.singlePic.setScaleType(ScaleType.FIT_CENTER);
      layoutParams.width = CommonUtil.dpToPx(adapter.context.getResources(),
          228.0f);
      layoutParams.height = CommonUtil.dpToPx(adapter.context.getResources(),
          228.0f);
    } else {
      if (resource.getIntrinsicWidth() > resource.getIntrinsicHeight()) {
        holder.singlePic.setAdjustViewBounds(true);
        holder.singlePic.setScaleType(ScaleType.FIT_CENTER);
        layoutParams.width = CommonUtil.dpToPx(adapter.context.getResources(),
            256.0f);
        // The integer arithmetic truncates. For example, if 256dp came to 768px, a 1000x500 image
        // gets a height of 768*500/1000 = 384px.
        layoutParams.height = layoutParams.width
            * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
      } else {
        // Images more than 1.47 times taller than wide are cropped to a fixed 250dp height. Less
        // extreme tall images fit whole at their aspect-ratio height.
        if (((double) resource.getIntrinsicHeight()) > ((double) resource
            .getIntrinsicWidth()) * 1.47d) {
          holder.singlePic.setAdjustViewBounds(false);
          holder.singlePic.setScaleType(ScaleType.CENTER_CROP);
        } else {
          holder.singlePic.setAdjustViewBounds(true);
          holder.singlePic.setScaleType(ScaleType.FIT_CENTER);
        }
        layoutParams.width = CommonUtil.dpToPx(adapter.context.getResources(),
            170.0f);
        layoutParams.height = ((double) resource.getIntrinsicHeight()) > ((double) resource
            .getIntrinsicWidth()) * 1.47d ?
            CommonUtil
                .dpToPx(adapter.context.getResources(), 250.0f) :
            layoutParams.width * resource.getIntrinsicHeight()
                / resource.getIntrinsicWidth();
      }
    }

    // The sizes array needs at least two slots: index 0 gets the width and index 1 the height, in
    // pixels.
    sizes[0] = layoutParams.width;
    sizes[1] = layoutParams.height;

    holder.singlePic.setLayoutParams(layoutParams);
    // Returning false lets Glide still put the drawable into its target.
    return false;
  }
}
