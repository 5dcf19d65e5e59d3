/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoAvConfig: the capture and encode resolutions a
 * publisher uses.
 */
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {

    private int videoEncodeWidth;
    private int videoEncodeHeight;
    private int videoCaptureWidth;
    private int videoCaptureHeight;

    public int getVideoEncodeResolutionWidth() {
        return videoEncodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return videoEncodeHeight;
    }

    public void setVideoEncodeResolution(int width, int height) {
        this.videoEncodeWidth = width;
        this.videoEncodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        this.videoCaptureWidth = width;
        this.videoCaptureHeight = height;
    }
}
