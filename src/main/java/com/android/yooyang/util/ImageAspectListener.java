/*
 * Image-loader listener that sets the target view's height once a bitmap arrives, so the image
 * shown at full screen width keeps its proportions; the start, failure and cancel callbacks do
 * nothing.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageAspectListener implements ImageLoadingListener {

    final Context context;
    ImageAspectListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    // Keeps the image's aspect ratio at full screen width
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The view handed in must be an ImageView, otherwise this cast throws.
        ImageView imageView= (ImageView) view;
        int w=bitmap.getWidth();
        int h=bitmap.getHeight();
        // Multiplying before dividing keeps integer precision: a 400x300 bitmap on a 1080 px wide
        // screen gives 1080*300/400 = 810.
        int finalH=CommonUtil.getScreenWidth(context)* h /w;
        ViewGroup.LayoutParams para=imageView.getLayoutParams();
        para.height=finalH;
        imageView.setLayoutParams(para);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
