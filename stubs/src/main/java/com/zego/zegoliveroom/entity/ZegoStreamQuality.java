/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoStreamQuality: a quality report for a played or
 * published stream (quality grade, frame rate, bitrates in kb/s).
 */
package com.zego.zegoliveroom.entity;

public class ZegoStreamQuality {

    public int quality;
    public double videoFPS;
    public double videoBitrate;
    public double audioBitrate;
}
