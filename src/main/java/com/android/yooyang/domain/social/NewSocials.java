/*
 * Holds one page of square feed results together with the topic, banner and recommendation data
 * that come back alongside it. Each private field is reached only through a plain getter and
 * setter pair, with no checks or defaults. Unset int fields therefore read as 0 and unset
 * references as null. Lists are stored and returned as the same reference, so a caller that edits
 * a returned list changes what this object holds. topicInfo is the one public field and has no
 * accessors.
 */
package com.android.yooyang.domain.social;

import com.android.yooyang.domain.BannerListBean;
import com.android.yooyang.domain.TopicItem;

import java.util.List;

/**
 * 新版广场动态
 */

public class NewSocials {

    /** 动态查询类型 */
    private  int socialQueryType;
    /** 功能ID */
    private  String funcId;
    /** 查询用户ID */
    private  String userId;
    /** 查询结果 */
    private  int result;
    /** 返回原因 */
    private  String reason;
    /** 动态信息列表 */
    private  List<Social> socialData;
    /** 返回动态个数（用来表明接下来的查询offset + count） */
    private  int count;
    /** 查询动态起始位置 */
    private  int offset;
    /** 用户是否已经查询完所有分页中的动态 */
    private  int islastPage;
    //    *****************************话题信息*********************************
    /** 话题信息所在列表 (话题下返回字段) */
    public TopicInfoBean topicInfo;
    //    *****************************通过好友****************************
    /** 动态发布用户的文案 */
    private  String releaseCopy;
    /** 动态发布用户的头像MD5值 */
    private  String releaseUheadMD5;

    //   *************************热门话题*******************************
    /** 推荐话题 */
    private List<TopicItem> moreHotTopics;

    //    ****************************************************************
    private List<Social> recommendList;
    /** 滚动的广告栏 */
    private List<BannerListBean> scrollBannerList;
    /** 正常的广告位置 */
    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    /**
     * The paging values come back exactly as set, and nothing here adds count to offset. The
     * caller computes the next start itself: offset 20 and count 10 give 30.
     */
    public int getCount() {
        return count;
    }

    public String getFuncId() {
        return funcId;
    }

    /**
     * islastPage is an int flag rather than a boolean, so callers compare it with a number;
     * nothing here limits it to 0 or 1.
     */
    public int getIslastPage() {
        return islastPage;
    }

    public List<TopicItem> getMoreHotTopics() {
        return moreHotTopics;
    }

    public int getOffset() {
        return offset;
    }

    public String getReason() {
        return reason;
    }

    /**
     * recommendList uses the same Social type as socialData but is a separate list, and filling
     * one never touches the other.
     */
    public List<Social> getRecommendList() {
        return recommendList;
    }

    public String getReleaseCopy() {
        return releaseCopy;
    }

    public String getReleaseUheadMD5() {
        return releaseUheadMD5;
    }

    /**
     * result and reason are stored without interpretation; no code here maps a result value to
     * success or failure.
     */
    public int getResult() {
        return result;
    }

    public List<BannerListBean> getScrollBannerList() {
        return scrollBannerList;
    }

    public List<Social> getSocialData() {
        return socialData;
    }

    public int getSocialQueryType() {
        return socialQueryType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public void setIslastPage(int islastPage) {
        this.islastPage = islastPage;
    }

    public void setMoreHotTopics(List<TopicItem> moreHotTopics) {
        this.moreHotTopics = moreHotTopics;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendList(List<Social> recommendList) {
        this.recommendList = recommendList;
    }

    public void setReleaseCopy(String releaseCopy) {
        this.releaseCopy = releaseCopy;
    }

    public void setReleaseUheadMD5(String releaseUheadMD5) {
        this.releaseUheadMD5 = releaseUheadMD5;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScrollBannerList(List<BannerListBean> scrollBannerList) {
        this.scrollBannerList = scrollBannerList;
    }

    public void setSocialData(List<Social> socialData) {
        this.socialData = socialData;
    }

    public void setSocialQueryType(int socialQueryType) {
        this.socialQueryType = socialQueryType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
