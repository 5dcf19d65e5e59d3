/*
 * Public-field holder with no behavior for result and reason, allowed connection levels,
 * connection flags, and one user's name, picture hash, id and levels.
 */
package com.android.yooyang.live.model;

public class CheckLiveConnectStatusInfo {

    public String funcId;
    public int result;
    public String reason;
    public int allowConnLevel;
    public int allowLiveConnLevel;
    public int isLiveConn;
    public String uName;
    public String uHeadMD5;
    public int uLevel ;
    public int uLiveLevel;
    public String uId;
    public int connULevel;
    public int connULiveLevel;
    public int isConnect;

}
