/*
 * Public-field holder with no behavior for result fields, connection and room ids, and one user's
 * name, picture hash and levels.
 */
package com.android.yooyang.live.model;

public class GetConnectUserInfo {

    public String funcId;
    public int result;
    public String reason;
    public String connectLiveId;

    public String connLiveRoomId ;

    public String uName;
    public String uHeadMD5;

    public int uLevel;

    public int uLiveLevel;
}
