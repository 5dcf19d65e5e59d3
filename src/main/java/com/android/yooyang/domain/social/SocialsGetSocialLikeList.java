/*
 * Public-field reply for the users who liked a post, with a paging flag islastPage and one
 * LikeListBean per liker.
 */
package com.android.yooyang.domain.social;

import java.util.List;

/**
 * 赞内容接口
 */
public class SocialsGetSocialLikeList {

    /**功能ID*/
    public String funcId ;
    /**查询用户ID*/
    public String uId;
    /**查询结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /** 所赞用户列表 */
    public List<LikeListBean> likeList;
    /**是否查询了全部的赞用户*/
    public int islastPage;


    /**
     * One liker row; memberLevel, isMaxVip, isMember and uSex are ints with no range checked here.
     */
    public static class LikeListBean {
        public String uId;
        public String uName;
        public String uHeadMD5;
        public String distanceDesc;
        public String lastTime; // 最新时间
        public int memberLevel;
        public int isMaxVip;
        public int isMember;
        public int uSex;
        public String uSign;
    }
}
