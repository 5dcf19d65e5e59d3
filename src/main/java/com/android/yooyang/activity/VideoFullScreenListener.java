/*
 * Copies the video view's full-screen state into ComVideoActivity.isFull. The isSmallWindow
 * argument is ignored.
 */
package com.android.yooyang.activity;

import com.sina.sinavideo.sdk.VDVideoViewListeners;

class VideoFullScreenListener implements VDVideoViewListeners.OnFullScreenListener {
    final ComVideoActivity activity;

     VideoFullScreenListener(ComVideoActivity comVideoActivity) {
        this.activity = comVideoActivity;
    }

    @Override
    public void onFullScreen(boolean isFullScreen, boolean isSmallWindow) {
        this.activity.isFull = isFullScreen;
    }
}
