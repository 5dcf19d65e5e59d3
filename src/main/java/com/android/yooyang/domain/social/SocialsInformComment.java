package com.android.yooyang.domain.social;

/**
 * 举报动态下面的留言
 */
public class SocialsInformComment {

    /**功能ID*/
    public String funcId ;
    /**举报留言用户ID*/
    public String userId;
    /**举报留言结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /**举报留言id*/
    public String commentId;


}
