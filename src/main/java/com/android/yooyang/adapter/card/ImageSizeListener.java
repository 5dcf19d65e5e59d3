/*
 * Sizes the single-picture view once Glide has decoded a drawable, picking a box and scale type
 * from its aspect ratio. Square images get a 228dp square, wide ones a 256dp width with
 * proportional height, and tall ones a 170dp width. The resulting pixel size is written into a
 * shared two-element array before the params are applied.
 */
package com.android.yooyang.adapter.card;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.yooyang.util.CommonUtil;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class ImageSizeListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    final CommonCardRenderer adapter;
    final CommonCardRenderer.CardViewHolder holder;
    final LinearLayout.LayoutParams params;
    /**
     * Output array that this listener writes into: index 0 receives the width and index 1 the
     * height, in pixels, after each successful load.
     */
    final int[] size;

    ImageSizeListener(CommonCardRenderer adapter, CommonCardRenderer.CardViewHolder holder, LinearLayout.LayoutParams params, int[] size) {
        this.adapter = adapter;
        this.holder = holder;
        this.params = params;
        this.size = size;
    }

    @Override
    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource.getIntrinsicWidth() == resource.getIntrinsicHeight()) {
            holder.singlePicImage.setAdjustViewBounds(true);
            holder.singlePicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params.width = CommonUtil.dpToPx(adapter.context.getResources(), 228.0F);
            params.height = CommonUtil.dpToPx(adapter.context.getResources(), 228.0F);
        } else if (resource.getIntrinsicWidth() > resource.getIntrinsicHeight()) {
            holder.singlePicImage.setAdjustViewBounds(true);
            holder.singlePicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params.width = CommonUtil.dpToPx(adapter.context.getResources(), 256.0F);
            // Height keeps the drawable's ratio with integer division, e.g. a 512px width and an
            // 800x400 drawable give 512*400/800 = 256.
            params.height = params.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
        } else {
            // Very tall images are cropped instead of fully shown
            if (resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 1.47) {
                holder.singlePicImage.setAdjustViewBounds(false);
                holder.singlePicImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                holder.singlePicImage.setAdjustViewBounds(true);
                holder.singlePicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            params.width = CommonUtil.dpToPx(adapter.context.getResources(), 170.0F);
            params.height = resource.getIntrinsicHeight() > resource.getIntrinsicWidth() * 1.47 ? CommonUtil.dpToPx(adapter.context.getResources(), 250.0F) : params.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
        }
        size[0] = params.width;
        size[1] = params.height;
        holder.singlePicImage.setLayoutParams(params);
        // Returning false lets Glide still place the drawable into its target.
        return false;
    }
}
