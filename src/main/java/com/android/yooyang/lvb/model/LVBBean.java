/*
 * Data model for a live-list response. It holds list content: live entries, two banner lists,
 * top-user avatars and scrolling text entries. It also holds daily and monthly ranking lists, one
 * featured stream, several int flags, and funcId, result and reason. Three fields are public, and
 * srcollLiveTopList and todayHotLive have no accessors. The rest go through getters and setters
 * that store and return references as given, without copying or checking. Nested static classes
 * give the element types of most of these lists.
 */
package com.android.yooyang.lvb.model;

import com.android.yooyang.domain.BannerInfo;

import java.util.List;

public class LVBBean {

    /**
     * Public with no getter or setter, so callers read and write the field itself; it is null
     * until assigned.
     */
    public List<SrcollLiveTopListBean> srcollLiveTopList; // 滚动
    /**
     * Public, yet also exposed through getLiveTopList and setLiveTopList; both routes reach the
     * same reference.
     */
    public List<LiveTopUser> liveTopList; //头像
    /**
     * Public with no accessors, like srcollLiveTopList; null until assigned.
     */
    public TodayHotLiveBean todayHotLive;
    /**
     * Its element type has the same fields as DayRankingListBean but is a separate class, so a
     * daily list cannot be stored here without copying each row.
     */
    private List<MonthRankingListBean> monthRankingList; //月
    private List<DayRankingListBean> dayRankingList; //日
    private String funcId;
    /**
     * This and the other int flags and counts below default to 0 when never set, and no setter
     * limits their values.
     */
    private int existBonus;
    private int result;
    private String reason;
    private int isLiveUser;
    private int isLastPage;
    private List<BannerInfo> liveBannerList;
    /**
     * Second banner list with the same BannerInfo element type as liveBannerList; toString leaves
     * it out.
     */
    private List<BannerInfo> liveBannerListTwo;

    private List<LiveInfoList> liveList;
    private int isHasTreasure;

    public List<DayRankingListBean> getDayRankingList() {
        return dayRankingList;
    }

    public void setDayRankingList(List<DayRankingListBean> dayRankingList) {
        this.dayRankingList = dayRankingList;
    }

    public int getExistBonus() {
        return existBonus;
    }

    public void setExistBonus(int existBonus) {
        this.existBonus = existBonus;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getIsLiveUser() {
        return isLiveUser;
    }

    public void setIsLiveUser(int isLiveUser) {
        this.isLiveUser = isLiveUser;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(int isLastPage) {
        this.isLastPage = isLastPage;
    }

    public List<BannerInfo> getLiveBannerList() {
        return liveBannerList;
    }

    public void setLiveBannerList(List<BannerInfo> liveBannerList) {
        this.liveBannerList = liveBannerList;
    }

    public List<BannerInfo> getLiveBannerListTwo() {
        return liveBannerListTwo;
    }

    public void setLiveBannerListTwo(List<BannerInfo> liveBannerListTwo) {
        this.liveBannerListTwo = liveBannerListTwo;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also shows in this bean.
     */
    public List<LiveInfoList> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveInfoList> liveList) {
        this.liveList = liveList;
    }

    public int getIsHasTreasure() {
        return isHasTreasure;
    }

    public void setIsHasTreasure(int isHasTreasure) {
        this.isHasTreasure = isHasTreasure;
    }

    public List<LiveTopUser> getLiveTopList() {
        return liveTopList;
    }

    public void setLiveTopList(List<LiveTopUser> liveTopList) {
        this.liveTopList = liveTopList;
    }

    public List<MonthRankingListBean> getMonthRankingList() {
        return monthRankingList;
    }

    public void setMonthRankingList(List<MonthRankingListBean> monthRankingList) {
        this.monthRankingList = monthRankingList;
    }

    /**
     * One scrolling entry: a text line plus a list of strings in liveUsersMD5. Both fields are
     * public and null until assigned.
     */
    public static class SrcollLiveTopListBean {
        public String text;
        /**
         * Stays null when never set, so code iterating over it needs a null check.
         */
        public List<String> liveUsersMD5;

    }

    /**
     * Element of liveTopList: a user ID and a picture ID, both strings kept behind accessors.
     */
    public static class LiveTopUser {

        private String userId;
        private String userPicIdMD5;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserPicIdMD5() {
            return userPicIdMD5;
        }

        public void setUserPicIdMD5(String userPicIdMD5) {
            this.userPicIdMD5 = userPicIdMD5;
        }
    }

    /**
     * Type of the single featured stream in todayHotLive. Its fields are public and also have
     * getters and setters, so direct field access and the accessors read and write the same
     * values.
     */
    public static class TodayHotLiveBean {
        public String bgMD5;
        public String firstCopywriting;
        public String followBtnMD5;
        /**
         * isFollow and isLive are ints, not booleans; each is 0 until set.
         */
        public int isFollow;
        public int isLive;
        public String title;
        public String titleTextColour;
        public String userHeadMd5;
        public String userId;
        public String userName;
        /**
         * Stored and returned as a whole int; this class applies no bit operations to it.
         */
        public int __isset_bitfield;

        public String getBgMD5() {
            return bgMD5;
        }

        public void setBgMD5(String bgMD5) {
            this.bgMD5 = bgMD5;
        }

        public String getFirstCopywriting() {
            return firstCopywriting;
        }

        public void setFirstCopywriting(String firstCopywriting) {
            this.firstCopywriting = firstCopywriting;
        }

        public String getFollowBtnMD5() {
            return followBtnMD5;
        }

        public void setFollowBtnMD5(String followBtnMD5) {
            this.followBtnMD5 = followBtnMD5;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleTextColour() {
            return titleTextColour;
        }

        public void setTitleTextColour(String titleTextColour) {
            this.titleTextColour = titleTextColour;
        }

        public String getUserHeadMd5() {
            return userHeadMd5;
        }

        public void setUserHeadMd5(String userHeadMd5) {
            this.userHeadMd5 = userHeadMd5;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int get__isset_bitfield() {
            return __isset_bitfield;
        }

        public void set__isset_bitfield(int __isset_bitfield) {
            this.__isset_bitfield = __isset_bitfield;
        }
    }

    /**
     * One monthly ranking row: focus and live flags, a name, a doBiNumber count, a user ID, an
     * avatar ID string and two level values. The accessors use the names getUName, getUId and
     * getUHeadMD5, with the capital after the get prefix.
     */
    public static class MonthRankingListBean {

        private int isFocus;
        private String uName;
        /**
         * An int, so it is 0 when unset and cannot be stored above Integer.MAX_VALUE.
         */
        private int doBiNumber;
        /**
         * An int here, while LiveTopUser and TodayHotLiveBean keep their user IDs as strings, so
         * matching across these types needs a conversion.
         */
        private int uId;
        private String uHeadMD5;
        private int isLive;
        private int userLevel;
        private int userLiveLevel;

        public int getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public int getDoBiNumber() {
            return doBiNumber;
        }

        public void setDoBiNumber(int doBiNumber) {
            this.doBiNumber = doBiNumber;
        }

        public int getUId() {
            return uId;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public String getUHeadMD5() {
            return uHeadMD5;
        }

        public void setUHeadMD5(String uHeadMD5) {
            this.uHeadMD5 = uHeadMD5;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getUserLiveLevel() {
            return userLiveLevel;
        }

        public void setUserLiveLevel(int userLiveLevel) {
            this.userLiveLevel = userLiveLevel;
        }
    }


    /**
     * Daily ranking row with the same fields and accessor names as MonthRankingListBean, declared
     * as its own class. The two row types share no supertype, so code that handles both must be
     * written for each.
     */
    public static class DayRankingListBean {

        private int isFocus;
        private String uName;
        private int doBiNumber;
        private int uId;
        private String uHeadMD5;
        private int isLive;
        private int userLevel;
        private int userLiveLevel;

        public int getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public int getDoBiNumber() {
            return doBiNumber;
        }

        public void setDoBiNumber(int doBiNumber) {
            this.doBiNumber = doBiNumber;
        }

        public int getUId() {
            return uId;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public String getUHeadMD5() {
            return uHeadMD5;
        }

        public void setUHeadMD5(String uHeadMD5) {
            this.uHeadMD5 = uHeadMD5;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getUserLiveLevel() {
            return userLiveLevel;
        }

        public void setUserLiveLevel(int userLiveLevel) {
            this.userLiveLevel = userLiveLevel;
        }
    }

    /**
     * Prints only part of the state: srcollLiveTopList, liveTopList, funcId, result, reason,
     * isLiveUser, isLastPage, liveBannerList and liveList. It leaves out todayHotLive, both
     * ranking lists, existBonus, liveBannerListTwo and isHasTreasure. The isLiveUser value appears
     * under the label isLiveConn. Lists print through their elements' toString.
     * SrcollLiveTopListBean and LiveTopUser do not override it, so their entries show as class
     * name and hash code. String fields are wrapped in single quotes, and a null shows as 'null'.
     */
    @Override
    public String toString() {
        return "LVBBean{" +
                "srcollLiveTopList=" + srcollLiveTopList +
                ", liveTopList=" + liveTopList +
                ", funcId='" + funcId + '\'' +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                ", isLiveConn=" + isLiveUser +
                ", isLastPage=" + isLastPage +
                ", liveBannerList=" + liveBannerList +
                ", liveList=" + liveList +
                '}';
    }
}
