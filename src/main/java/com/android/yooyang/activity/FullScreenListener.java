/*
 * Video view callback that copies the player's full-screen state into the video activity's isFull
 * field and ignores the second flag.
 */
package com.android.yooyang.activity;

import com.sina.sinavideo.sdk.VDVideoViewListeners;

class FullScreenListener implements VDVideoViewListeners.OnFullScreenListener {
    final VideoActivity activity;

    FullScreenListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullScreen(boolean isFull,boolean b) {
        activity.isFull = isFull;

    }

}
