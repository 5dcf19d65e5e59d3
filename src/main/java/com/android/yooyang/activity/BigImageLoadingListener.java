/*
 * Keeps a loading indicator in step with a large image load. When loading starts, the image view
 * and progress bar given at construction appear. On success both hide and the target view the
 * loader filled is shown, while on failure only the progress bar hides, so the given image view
 * stays up. Cancelled loads change nothing.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BigImageLoadingListener implements ImageLoadingListener {

    BigImageLoadingListener(UserBigImageShowActivity activity, ImageView imageView, ProgressBar progressBar) {
        this.bigImageActivity = activity;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingCancelled(String url, View view) {

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    final UserBigImageShowActivity bigImageActivity;
    final ImageView imageView;
    final ProgressBar progressBar;
}
