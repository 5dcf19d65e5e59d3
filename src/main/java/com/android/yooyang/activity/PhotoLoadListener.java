/*
 * Image-loading listener that passes each finished bitmap to the CardPhotoPopupWindow it was built
 * with, through setBitmap. Start, failure and cancel events are ignored. The
 * UserBigImageShowActivity reference is stored but not consulted by any of these callbacks.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.android.yooyang.view.CardPhotoPopupWindow;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadListener implements ImageLoadingListener {
    final UserBigImageShowActivity activity;
    final CardPhotoPopupWindow window;

    PhotoLoadListener(UserBigImageShowActivity activity, CardPhotoPopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.window.setBitmap(bitmap);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
