/*
 * Plain public-field holder for funcId, result and an isShowLiveTable int flag.
 */
package com.android.yooyang.live.model;

public class CheckIsLiveUserInfo {
    public String funcId;
    public int result;
    public int isShowLiveTable;
}
