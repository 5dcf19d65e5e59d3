package com.android.yooyang.live.model;

/**
 * The car the current user rides into live rooms: whether owned (isPossess 1), its entrance
 * pictures and texts, and the names shown in the entrance text.
 */
public class LiveCarInfo extends ReusltInfo {

    public int isPossess;
    public String carEnterImgMD5;
    public String carKineticImgMD5;
    public String carEnterDescribe;
    public String carEnterDescribeTwo;
    public String liveUserNickName;
    public String fansUserNickName;
}
