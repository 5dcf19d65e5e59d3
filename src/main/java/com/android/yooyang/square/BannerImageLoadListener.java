/*
 * Once a banner's image has loaded, this listener sets the image view and the banner's shared
 * container to the height the image needs at full screen width. The other three loading callbacks
 * do nothing. It reads the context and container fields of the banner it was built with.
 */
package com.android.yooyang.square;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.yooyang.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener {
    final SquareBannerView banner;

    BannerImageLoadListener(SquareBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The container is only set by SquareBannerView's three-argument constructor. Without it,
        // or without a bitmap or view, nothing is resized.
        if (loadedImage == null || view == null || banner.container == null) return;
        int w = loadedImage.getWidth();
        int h = loadedImage.getHeight();
        ImageView imageView = (ImageView) view;
        // Multiplying before dividing keeps integer precision. For example, a 720x360 bitmap on a
        // 1080-wide screen gives 1080*360/720 = 540.
        int hh = BitmapUtil.getScreenWidth(banner.context) * h / w;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = hh;
        imageView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams containerParams = banner.container.getLayoutParams();
        containerParams.height = hh;
        banner.container.setLayoutParams(containerParams);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
