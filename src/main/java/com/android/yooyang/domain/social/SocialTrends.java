/*
 * Reply fields for forwarding a square post: IDs, result code, reason and socialId.
 */
package com.android.yooyang.domain.social;

/**
 *  动态广场转发
 */
public class SocialTrends {

    /**功能ID*/
    public String funcId ;
    /**查询用户ID*/
    public String userId;
    /**返回查询结果*/
    public int result;
    /**返回原因*/
    public String reason;

    public String socialId;




}
