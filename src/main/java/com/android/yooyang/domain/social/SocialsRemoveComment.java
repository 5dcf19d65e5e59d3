package com.android.yooyang.domain.social;

/**
 * 删除留言
 */
public class SocialsRemoveComment {
    /**功能ID*/
    public String funcId ;
    /**查询用户ID*/
    public String userId;
    /**删除留言结果*/
    public int result;
    /**返回原因*/
    public String reason;
    /**留言信息ID*/
    public String commentId;


}
