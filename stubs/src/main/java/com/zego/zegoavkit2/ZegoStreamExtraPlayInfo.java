/*
 * Stand-in for the ZEGO SDK's ZegoStreamExtraPlayInfo: extra options for playing a stream, here
 * the RTMP addresses to pull it from.
 */
package com.zego.zegoavkit2;

public class ZegoStreamExtraPlayInfo {

    public String[] rtmpUrls;
}
