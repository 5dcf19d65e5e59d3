/*
 * Plain public-field holder for result fields plus uId and an isAllow int.
 */
package com.android.yooyang.live.model;

public class AllowGetRMBUserInfo {
    public String funcId;
    public int result;
    public String reason;
    public String uId;
    public int isAllow;
}
