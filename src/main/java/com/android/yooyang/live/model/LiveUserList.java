package com.android.yooyang.live.model;

import java.io.Serializable;

/**
 * One viewer shown in the row of viewers of a live room: id, head picture (MD5 name) and level.
 * Serializable so EnterLiveInfo can write its list of viewers to a Parcel.
 */
public class LiveUserList implements Serializable {

    public String userId;
    public String uHeadMD5;
    public int userLevel;

    @Override
    public String toString() {
        return "LiveUserList{userId='" + userId + "', uHeadMD5='" + uHeadMD5 + "', userLevel=" + userLevel + "}";
    }
}
