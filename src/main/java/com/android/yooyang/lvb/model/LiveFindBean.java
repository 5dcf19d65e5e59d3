/*
 * Public-field reply for the live discovery page: result fields, an int isLiveUser flag, and one
 * group of LiveInfoList entries per category.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

public class LiveFindBean {
    public int result;
    public String reason;
    public String funcId;
    public int isLiveUser;
    public List<AllTypeLiveInfo> allTypeLiveInfo;


    public static class AllTypeLiveInfo {
        public String queryTitle;    //      分类名
        public String queryIconMD5;
        public int type; //      分类Id 0：歌神，1：视频，2：游戏，3：美食，4：音乐，5：运动，6：户外，7：手工，8：更多，9：口才，10：二次元
        public List<LiveInfoList> liveInfoList;
    }

}
