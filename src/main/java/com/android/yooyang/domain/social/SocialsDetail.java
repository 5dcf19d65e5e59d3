package com.android.yooyang.domain.social;

import java.util.List;

/**
 * 动态广场  （点击进入某一条动态的详细信息，并包含访问者的头像MD5值，点赞人的头像MD5值。）
 */

public class SocialsDetail  {
    /** 功能ID   */
    public String funcId;
    /** 查询结果   */
    public int result;
    /** 返回原因   */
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
    /** 评论数   */
    public String commentNum;
    /** 距离描述   */
    public String distanceDesc;
    /** 发布时间   */
    public String releaseTime;
    /** 会员等级   */
    public int memberLevel;
    /** 是否会员  1是会员  0不是   */
    public int vipStatus;
    /** 是否最尊贵会员  1是会员  0不是   */
    public int isMaxVip;
    /** 是否已经点赞 0为没有点赞,1为点过赞   */
    public int isLike;
    /** 是否访问   */
    public int isVisit;
    /** 话题   */
    public String topicId;
    /**
     * Display name of the topic whose id is topicId.
     */
    public String topicName;
    /** 点赞用户列表   */
    public List<SocialsDetailSocialNoComment.LikeUserListBean> likeUserList;
    /** 点赞用户ID列表   */
    public List<String> likeList;
    //	************************动态评论***************************
    /** 动态评论列表   */
    public List<CommentListBean> commentList;


    /**
     * likeUserList holds SocialsDetailSocialNoComment.LikeUserListBean items. This nested class
     * has the same two fields but is a different type, so the two cannot be swapped without a
     * conversion.
     */
    public static class LikeUserListBean {
        /** 点赞用户ID   */
        public String likeUserId;
        /** 点赞用户头像MD5值   */
        public String likeUserHeadMD5;
    }

    /**
     * One comment or reply. commentStatus 0 is a comment and 1 a reply. The reply* user fields are
     * filled only for replies. replyStatus tells a reply to a comment from a reply to a reply.
     */
    public static class CommentListBean {
        /** 评论用户id   */
        public String uId;
        /** 评论用户头像MD5值   */
        public String uHeadMD5;
        /** 评论用户名称   */
        public String uName;
        /** 评论详细内容   */
        public String commentContent;
        /** 时间描述   */
        public String timeDesc;
        /** 留言信息ID   */
        public String commentId;
        /** 是否是留言 0表示留言，1表示回复   */
        public int commentStatus;
        /** 回复用户id  仅在回复时，该值会有    */
        public String replyUserId;
        /** 回复用户名称   */
        public String replyUserName;
        /** 回复用户头像MD5值   */
        public String replyUheadMD5;
        /** 回复的动态信息ID   */
        public String replyId;
        /** 回复详细内容   */
        public String replyContent;
        /** 是否是对回复的回复 0表示是对评论的回复，1表示回复   */
        public int replyStatus;
        /** 动态id   */
        public String socialId;
    }

    /** 是否最后一页  */
    public int islastPage;

}
