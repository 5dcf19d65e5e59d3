/*
 * Stand-in for the ZEGO LiveRoom SDK's ZegoStreamInfo: one stream in a room (who publishes it,
 * its id and the extra info its publisher attached).
 */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {

    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
