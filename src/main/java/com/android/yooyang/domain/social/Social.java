package com.android.yooyang.domain.social;

import java.util.List;

/**
 * One post as listed in the feed. browseNum, likeNum and commentNum are strings, so parse them
 * before any arithmetic or comparison.
 */
public class Social {
    /** 动态的id */
    public String socialId;

    //	*****************动态发布用户信息************************
    /** 动态的发布用户id */
    public String uId;
    /** 动态的发布用户名称 */
    public String uName;
    /** 动态的发布用户头像 */
    public String uHeadPortraitMD5;

    /** 是否已关注 */
    public int isFoucus;
    //	***********************动态内容**************************
    /** 动态的详细内容 */
    public String socialContent;
    /** 动态图片MD5列表 */
    public List<String> socialImgMD5;
    /** 浏览次数 */
    public String browseNum;
    /** 点赞数 */
    public String likeNum;
    /** 评论数 */
    public String commentNum;
    /** 是否被推荐 */
    public int isRecommend;
    /** 距离描述 */
    public String distanceDesc;
    /** 发布时间 */
    public String releaseTime;
    /** 会员等级 */
    public int memberLevel;
    /** 是否会员  1是会员  0不是*/
    public int vipStatus;
    /** 是否最尊贵会员  1是会员  0不是*/
    public int isMaxVip;
    /** 是否访问 */
    public int isVisit;
    /** 话题 */
    public String topicId;
    /**
     * Display name of the topic whose id is topicId.
     */
    public String topicName;
    /** 今天是否送过礼物*/
    public int todayIsEnjoy;
}
