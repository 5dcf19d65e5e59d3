package com.android.yooyang.domain.social;

/**
 * 广场创建留言，评论上一条
 */
public class SocialsCreateComment {

    /**功能ID*/
    public String funcId ;
    /**查询用户ID*/
    public String userId;
    /**创建留言结果*/
    public int result;
    /**返回原因*/
    public String reason;


}
