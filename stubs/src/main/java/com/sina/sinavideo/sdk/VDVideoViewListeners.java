/*
 * Stand-in for the Sina video player SDK's VDVideoViewListeners: the listener types a player view
 * reports to; the app implements the full-screen one.
 */
package com.sina.sinavideo.sdk;

public class VDVideoViewListeners {

    /** Told when the player enters or leaves full screen. */
    public interface OnFullScreenListener {

        void onFullScreen(boolean isFullScreen, boolean isSmallWindow);
    }
}
