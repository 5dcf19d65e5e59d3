/*
 * Public-field reply for one square post's details without comments: poster, content, images, like
 * count, like and visit flags, and likers.
 */
package com.android.yooyang.domain.social;

import java.util.List;

/**
 * 动态广场
 */
public class SocialsDetailSocialNoComment {

    /**功能ID*/
    public String funcId ;
    /**查询结果*/
    public int result;
    /**返回原因*/
    public String reason;

    /** 动态id   */
    public String socialId;
    //	*****************动态发布用户信息************************
    /** 动态的发布用户id   */
    public String uId;
    /** 动态的发布用户名称   */
    public String uName;
    /** 动态的发布用户头像MD5值   */
    public String uHeadPortraitMD5;
    /** 是否关注,0为没有关注,1为关注   */
    public int isFoucus;
    //	***********************动态内容**************************
    /** 动态的详细内容   */
    public String socialContent;
    /** 发布动态的图片ID列表   */
    public List<String> socialImgMD5;
    /** 点赞数   */
    public String likeNum;
    /** 距离描述   */
    public String distanceDesc;
    /** 发布时间   */
    public String releaseTime;
    /** 是否已经点赞 0为没有点赞,1为点过赞   */
    public int isLike;
    /** 是否访问   */
    public int isVisit;

    /** 点赞用户列表   */
    public List<LikeUserListBean> likeUserList;

    /** 点赞用户ID   */
    public List<String> likeList;

    /**
     * Each entry pairs a liking user's ID with that user's head image MD5. SocialsDetail also uses
     * this nested type for its likeUserList, so changing these fields changes both replies.
     */
    public static class LikeUserListBean {
        /** 点赞用户ID   */
        public String likeUserId;
        /** 点赞用户头像MD5值   */
        public String likeUserHeadMD5;
    }



}
