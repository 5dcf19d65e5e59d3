/*
 * Public-field holder with no behavior for several ids, result, reason, a dobiDesc text and
 * nextReqTime.
 */
package com.android.yooyang.live.model;

public class DobiRankInfo {

    public String liveUserId;
    public String deviceID;
    public String userID;
    public String reason;
    public String funcID;
    public String dobiDesc;
    public int result;
    public int nextReqTime;

}
