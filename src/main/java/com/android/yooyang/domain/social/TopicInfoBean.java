package com.android.yooyang.domain.social;

/**
 * 话题信息所在列表 (话题下返回字段)
 */

public class TopicInfoBean {
    /** 动态参与人数 */
    public int socialUserCount;
    /** 动态总数 */
    public int socialCount;
    /** 浏览次数 */
    public int socialBrowCount;
    /** 话题标题名称  */
    public String title;
}
