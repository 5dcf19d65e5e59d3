/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoVideoViewMode: how a video fills its view.
 */
package com.zego.zegoliveroom.constants;

public final class ZegoVideoViewMode {

    /** Whole picture shown, letterboxed. */
    public static final int ScaleAspectFit = 0;
    /** View filled, picture cropped. */
    public static final int ScaleAspectFill = 1;

    private ZegoVideoViewMode() {
    }
}
