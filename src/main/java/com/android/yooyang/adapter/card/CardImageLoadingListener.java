/*
 * Logs each image loading event (started, complete, failed, cancelled) with its URL under the grid
 * adapter's tag, and changes no view.
 */
package com.android.yooyang.adapter.card;

import android.graphics.Bitmap;
import android.view.View;

import com.android.yooyang.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CardImageLoadingListener implements ImageLoadingListener {
    final CardPicGridAdapter owner;

    CardImageLoadingListener(CardPicGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        LogUtil.log(CardPicGridAdapter.TAG, "onLoadingCancelled " + url);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        LogUtil.log(CardPicGridAdapter.TAG, "onLoadingComplete " + url);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        // The failure cause from FailReason is appended right after the URL with no separator.
        LogUtil.log(CardPicGridAdapter.TAG, "onLoadingFailed " + url + "failReason is " + failReason.getCause());
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        LogUtil.log(CardPicGridAdapter.TAG, "onLoadingStarted " + url);
    }

}
