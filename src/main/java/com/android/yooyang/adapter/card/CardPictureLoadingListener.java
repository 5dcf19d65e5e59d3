/*
 * An image-loading callback for card detail pictures that writes one log line for each of the four
 * loader stages, with the image url. Nothing else happens in any callback.
 */
package com.android.yooyang.adapter.card;

import android.graphics.Bitmap;
import android.view.View;

import com.android.yooyang.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Only logs each load stage of a picture of the card detail; the view and the load are left as
 * they are.
 */
class CardPictureLoadingListener implements ImageLoadingListener {
    /**
     * The tag matches the owner's class name, so these lines appear under that adapter in the log.
     */
    private static final String TAG = "CardAdapter2";
    final CardAdapter2 owner;

    CardPictureLoadingListener(CardAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        LogUtil.log(TAG, "onLoadingStarted " + url);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        // Logs the cause carried by the fail reason, not the reason object itself.
        LogUtil.log(TAG, "onLoadingFailed " + url + " failReason is " + failReason.getCause());
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        LogUtil.log(TAG, "onLoadingComplete " + url);
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        LogUtil.log(TAG, "onLoadingCancelled " + url);
    }
}
