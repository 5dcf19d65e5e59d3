/*
 * Daily gift ranking reply with public fields: the caller's rank, score gap and monthly score, the
 * caller's own row, and the fans' rows.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

/**
 * Description：每日赠送列表
 */

public class LiveDailyListBean {
    public int result;
    public String reason;
    public String ranking;  //    自己的排名表示
    public String distanceScore;    //    距离上一位排名抖币数量 例：100代表着你距离上一位排名相隔100个抖币
    public String monthScore;   //    这个月你的抖币
    public String funcID;   //    功能ID
    public LiveTopListInfoBean liveTopListInfo; //    自己的数据


    public List<LiveTopListInfosBean> liveTopListInfos; //    粉丝数据
    /**
     * Has the same fields as LiveTopListInfosBean, but the two are separate types, so one can't be
     * assigned to the other.
     */
    public static class LiveTopListInfoBean {
        public int userLiveLevel;    //      用户直播等级
        public int uId; //      用户ID
        public String uHeadMD5; //      用户头像ID
        public String uName;    //      昵称
        public int userLevel;   //      礼物使用的等级
        public int isLive;  //      0-未直播，1-直播中
        /**
         * Coin count for this user, an int here, unlike the String doBiNumber in
         * LiveTopListByTypeBean.
         */
        public int doBiNumber;
        public int isFocus; //      0-未关注，1-已关注
    }

    /**
     * Element type of liveTopListInfos, one per fan row.
     */
    public static class LiveTopListInfosBean {
        public int userLiveLevel;    //      用户直播等级
        public int uId; //      用户ID
        public String uHeadMD5; //      用户头像ID
        public String uName;    //      昵称
        public int userLevel;   //      礼物使用的等级
        public int isLive;  //      0-未直播，1-直播中
        public int doBiNumber;
        public int isFocus; //      0-未关注，1-已关注
    }



}
