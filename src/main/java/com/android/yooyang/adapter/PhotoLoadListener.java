/*
 * Hides the preview and the spinner once Glide finishes loading a full photo into a PhotoView; on
 * failure only the spinner is hidden, so the preview stays visible.
 */
package com.android.yooyang.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载监听器。
 */
class PhotoLoadListener implements RequestListener<Drawable> {
    final ProgressBar progressBar;
    final ImageView imageView;
    final PhotoView photoView;
    final PhotoAdapter adapter;

    PhotoLoadListener(PhotoAdapter adapter, ProgressBar progressBar, ImageView imageView, PhotoView photoView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.photoView = photoView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        // Returning false lets Glide still set the drawable into the PhotoView; returning true
        // would leave that to this listener.
        return false;
    }
}
