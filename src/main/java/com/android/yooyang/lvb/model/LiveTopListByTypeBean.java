/*
 * Leaderboard reply for one ranking type, with public result fields and the rows in topListData.
 * It also keeps a single private TopListDataBean, set through the constructor or setDataBean.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

/**
 * Description：根据类型获取的榜单
 */

public class LiveTopListByTypeBean {
    public String topListType;    //      排行榜类型：1->日榜，2->周榜，3->月榜，4->总榜
    public String funcId;
    public String reason;
    public String userId;
    public int result;
    public String topListUpdateTime;
    public List<TopListDataBean> topListData;

    public int userLiveLevel;


    private TopListDataBean dataBean;

    /**
     * The only constructor takes a row, so the class has no no-argument constructor of its own.
     */
    public LiveTopListByTypeBean(TopListDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public TopListDataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(TopListDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public static class TopListDataBean {
        public int userLiveLevel;    //      用户直播等级
        public String uId;
        public String uHeadMD5; //      用户头像ID
        public String uName;    //      昵称
        public int userLevel;   //      礼物使用的等级
        public int isLive;  //      0-未直播，1-直播中
        /**
         * Coin count kept as a String here, not an int.
         */
        public String doBiNumber;
        public int isFocus;
    }


}
