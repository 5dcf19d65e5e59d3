/*
 * Stand-in for the Laifeng SopCast SDK's RtmpPacker: packs audio and video into RTMP (FLV) tags.
 * Only its audio setup is called by the app, and nothing is ever sent through it, so it just keeps
 * the audio parameters.
 */
package com.laifeng.sopcastsdk.stream.packer.rtmp;

public class RtmpPacker {

    private int sampleRate;
    private int sampleSizeInBits;
    private boolean stereo;

    public void initAudioParams(int sampleRate, int sampleSizeInBits, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleSizeInBits = sampleSizeInBits;
        this.stereo = stereo;
    }
}
