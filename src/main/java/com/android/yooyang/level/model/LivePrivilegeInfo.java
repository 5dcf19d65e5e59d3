package com.android.yooyang.level.model;

/**
 * Holder with public fields only; result and reason come back with the request.
 */
public class LivePrivilegeInfo {

    //功能号
    public String funcId;
    //用户id
    public String uId;
    //请求结果
    public int result;
    //理由
    public String reason;
}
