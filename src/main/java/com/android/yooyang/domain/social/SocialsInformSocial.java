package com.android.yooyang.domain.social;

/**
 *  举报用户发布的动态广场
 */
public class SocialsInformSocial {

    /**功能ID*/
    public String funcId ;
    /**举报该动态的用户ID*/
    public String userId;
    /**举报动态结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /**被举报动态id*/
    public String socialId;


}
