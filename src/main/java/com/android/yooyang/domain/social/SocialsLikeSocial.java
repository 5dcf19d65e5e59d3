package com.android.yooyang.domain.social;

/**
 * 动态点赞
 */
public class SocialsLikeSocial {

    /**功能ID*/
    public String funcId ;
    /**点赞用户ID*/
    public String userId;
    /**点赞结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /**被点赞动态id*/
    public String socialId;
    /**点赞数*/
    public String likeNum;


}
