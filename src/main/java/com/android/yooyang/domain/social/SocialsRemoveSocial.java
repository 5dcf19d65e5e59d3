package com.android.yooyang.domain.social;

/**
 首页广场：删除自己发布的动态
 */
public class SocialsRemoveSocial {

    /**功能ID*/
    public String funcId ;
    /**请求删除动态用户ID*/
    public String userId;
    /**删除动态结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /**被删除动态id*/
    public String socialId;


}
