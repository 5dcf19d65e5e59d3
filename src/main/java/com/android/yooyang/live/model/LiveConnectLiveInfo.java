package com.android.yooyang.live.model;

/**
 * The answer to an anchor's invite to link with another anchor: the room to link to, the PK id,
 * when that anchor last refused (milliseconds; invites wait a minute after it) and whether that
 * anchor is busy waiting on another link (isWaitConnect not 0).
 */
public class LiveConnectLiveInfo extends ReusltInfo {

    public String connectLiveRoomId;
    public String pkId;
    public long liveUserRefuseTime;
    public int isWaitConnect;
}
