package com.android.yooyang.live.model;

import java.util.List;

/**
 * The program guide of the live page, read by Gson: the recommended anchors (recommendMenus, shown
 * as a pager) and the menus of anchors by kind (liveMenus, one row each).
 */
public class GetNewProgramListInfo extends ReusltInfo {

    public List<RecommendMenusBean> recommendMenus;
    public List<LiveMenusBean> liveMenus;

    /**
     * A group of recommended anchors.
     */
    public static class RecommendMenusBean {

        public List<MenuInfosBean> menuInfos;

        /**
         * One anchor of the guide: id, name, head picture, when the anchor is live and why it is
         * recommended, whether it is live now (isLive 1), in a link (liveConnectStatus 1) and
         * followed by the current user (isFoucus 1).
         */
        public static class MenuInfosBean {
            public String uId;
            public String uName;
            public String uHeadPortraitMD5;
            public String liveTime;
            public String recommentReason;
            public int isLive;
            public int isFoucus;
            public int liveConnectStatus;
        }
    }

    /**
     * One menu of the guide: its kind (liveMenuType; 2 is the talent menu), its title and its
     * anchors.
     */
    public static class LiveMenusBean {

        public int liveMenuType;
        public String liveMenuDesc;
        public List<MenuInfosBeanX> menuInfos;

        /**
         * An anchor of a menu row; the same data as a recommended anchor, its own item type.
         */
        public static class MenuInfosBeanX extends RecommendMenusBean.MenuInfosBean {
        }
    }
}
