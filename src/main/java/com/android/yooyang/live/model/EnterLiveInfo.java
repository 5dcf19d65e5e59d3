/*
 * Carries the state of a live room as a mutable bean: stream and pull URLs, chat room ids, the
 * viewer's coins, levels and flags, share texts, PK scores and times, pendants, and nested guard
 * and advert beans. Most fields go through plain getters and setters, while some are public and
 * are read or written directly. It is also Parcelable: writeToParcel and the Parcel constructor
 * move a fixed subset of fields in one shared order, so only that subset survives a trip through a
 * Parcel. Two PK score getters turn a null or empty value into "0".
 */
package com.android.yooyang.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.yooyang.util.Logger2;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EnterLiveInfo implements Parcelable {

    private String funcId;
    private int result;
    private String reason;
    private String chatRoomId;
    private String livecid;
    private String liveUserName;
    private String liveUserId;
    private String pushUrl;

    /**
     * adverseList, the ali URLs, the activity fields and the connect fields below all have
     * accessors, but writeToParcel does not write them, so they come back null on a parceled copy.
     */
    private List<AdverseListBean> adverseList;
    private String aliPushUrl;
    private String aliRtmpPullUrl;
    private String activityIconH5Link;
    private String activityIconMD5;
    private String activityRemindContent;
    private String connLiveRoomId;
    private String liveConnUserId;
    private String rongChatRoomId;
    private String rtmpPullUrl;
    /**
     * These advert fields are public with no accessors and are set or read directly; they are not
     * parceled either.
     */
    public String adverseCoverPicMD5;
    public String adverseUserPicMD5;
    public int adverseIsVoice;
    private String liveConnUserName;
    private String liveConnUserPullUrl;
    private String liveConnUserStreamId;
    private String coverPicMD5;
    private String userPicMD5;

    /**
     * liverVersionMark and tvType are public ints with no accessors; they read 0 when unset or on
     * a parceled copy.
     */
    public int liverVersionMark;
    private String liveRoomTheme;
    public int tvType;


    /**
     * currentTime and the PK start and end times are longs and are not parceled.
     */
    private long currentTime;
    private String liveSharePreviewTitle;
    private String liveSharePreviewButtonText;


    /**
     * The PK scores are stored raw as strings, as received; they are read through getCurrentPkDobi
     * and getCurrentPkOppositeDobi, which replace null or empty with "0".
     */
    private String currentPkDobi;
    private String currentPkOppositeDobi;
    private long pkEndTime;
    private long pkStartTime;
    private String pkId;
    private int livePkStatus;
    private String lastEmptyBonusId;


    /**
     * These share accessors sit above the fields they use; Java lets a method refer to a field
     * declared later in the class.
     */
    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }



    public String getLiveConnUserStreamId() {
        return liveConnUserStreamId;
    }

    public void setLiveConnUserStreamId(String liveConnUserStreamId) {
        this.liveConnUserStreamId = liveConnUserStreamId;
    }

    public String getLiveConnUserName() {
        return liveConnUserName;
    }

    public void setLiveConnUserName(String liveConnUserName) {
        this.liveConnUserName = liveConnUserName;
    }

    public String getLiveConnUserPullUrl() {
        return liveConnUserPullUrl;
    }

    public void setLiveConnUserPullUrl(String liveConnUserPullUrl) {
        this.liveConnUserPullUrl = liveConnUserPullUrl;
    }

    private String headPicId;

    private String shareUrl;

    private String shareContent;
    private String sharePicUrl;
    private String shareTitle;

    /**
     * Public ints that are read and written directly; like liveConnectStatus below, they are not
     * parceled, so they read 0 on a parceled copy.
     */
    public int isFreeSendBarrage;
    public int freeGiftCount;
    public int isHasTreasure;

    private long refreshTime;
    private int isAdmin;
    private int liveNum;
    public int liveConnectStatus;
    private String liveRoomId;

    /**
     * userLiveLevel is public but is also served by getLiveUserLevel and setLiveUserLevel, so both
     * routes touch this one field; it is parceled, while userLevel is not.
     */
    public int userLiveLevel;
    public int userLevel;

    private int isFocus;
    private String topic;
    private int topicDesc;
    private int historyCoinNum;
    private int userCoinNum;
    private int isFirstShare;


    private String headPicIdMD5;
    /**
     * isShowBonus is parceled right after liveUserList; userRanking is not parceled.
     */
    private int isShowBonus;
    private int userRanking;

    /**
     * livePendantList has accessors and livePendant is a single public entry; neither is parceled.
     */
    private List<LivePendantBean> livePendantList;
    public LivePendantBean livePendant;

    /**
     * Declared as ArrayList because the Parcel constructor assigns the result of readArrayList to
     * it and setLiveUserList casts its argument to ArrayList.
     */
    public ArrayList<LiveUserList> liveUserList;

    /**
     * zegoLiveId and zegoLiveStreamId are public and also have accessors; they are the last two
     * values written to and read from the parcel.
     */
    public String zegoLiveId;

    /**
     * Not parceled, so it is null on a parceled copy until it is set again.
     */
    private GuardAudienceInfoBean guardAudienceInfo;

    /**
     * 是否显示横屏按钮
     */
    private int isShowLandscapeBtn;

    public String zegoLiveStreamId;

    /**
     * This is a non-static inner class, so code that builds one with new needs an enclosing
     * instance, as in info.new GuardAudienceInfoBean().
     */
    public class GuardAudienceInfoBean {

        private String uHeadMD5;
        private String userId;

        /**
         * Gson's SerializedName maps the JSON key userLevel onto this field, so the name
         * userLevelX never appears in the JSON; it holds a String, unlike the int userLevel of the
         * outer class.
         */
        @SerializedName("userLevel")
        private String userLevelX;

        public String getUHeadMD5() {
            return uHeadMD5;
        }

        public void setUHeadMD5(String uHeadMD5) {
            this.uHeadMD5 = uHeadMD5;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserLevelX() {
            return userLevelX;
        }

        public void setUserLevelX(String userLevelX) {
            this.userLevelX = userLevelX;
        }
    }

    /**
     * Static nested class with public fields, so it can be built without an EnterLiveInfo
     * instance, unlike the two inner bean classes.
     */
    public static class LivePendantBean {
        public String fansPicIdMD5;
        public String fansUserId;
        public String iconImg;
        public String liveUserId;
        public String pendantName;
    }

    /**
     * Inner class like GuardAudienceInfoBean. Each value has a separate boolean flag with its own
     * accessor, and the value setters never touch those flags, so a flag and its value match only
     * if whoever fills them sets both.
     */
    public class AdverseListBean {

        private boolean setActivityLink;
        private boolean setIconImg;
        private boolean setRemindContent;
        private String activityLink;
        private String iconImg;
        private String remindContent;

        public boolean isSetActivityLink() {
            return setActivityLink;
        }

        public void setSetActivityLink(boolean setActivityLink) {
            this.setActivityLink = setActivityLink;
        }

        public boolean isSetIconImg() {
            return setIconImg;
        }

        public void setSetIconImg(boolean setIconImg) {
            this.setIconImg = setIconImg;
        }

        public boolean isSetRemindContent() {
            return setRemindContent;
        }

        public void setSetRemindContent(boolean setRemindContent) {
            this.setRemindContent = setRemindContent;
        }

        public String getActivityLink() {
            return activityLink;
        }

        public void setActivityLink(String activityLink) {
            this.activityLink = activityLink;
        }

        public String getIconImg() {
            return iconImg;
        }

        public void setIconImg(String iconImg) {
            this.iconImg = iconImg;
        }

        public String getRemindContent() {
            return remindContent;
        }

        public void setRemindContent(String remindContent) {
            this.remindContent = remindContent;
        }
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) until setters or direct
     * assignments fill them.
     */
    public EnterLiveInfo() {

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

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getLivecid() {
        return livecid;
    }

    public void setLivecid(String livecid) {
        this.livecid = livecid;
    }


    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }
    public String getLiveSharePreviewTitle() {
        return liveSharePreviewTitle;
    }

    public void setLiveSharePreviewTitle(String liveSharePreviewTitle) {
        this.liveSharePreviewTitle = liveSharePreviewTitle;
    }

    public String getLiveSharePreviewButtonText() {
        return liveSharePreviewButtonText;
    }

    public void setLiveSharePreviewButtonText(String liveSharePreviewButtonText) {
        this.liveSharePreviewButtonText = liveSharePreviewButtonText;
    }
    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(int topicDesc) {
        this.topicDesc = topicDesc;
    }

    public int getHistoryCoinNum() {
        return historyCoinNum;
    }

    public void setHistoryCoinNum(int historyCoinNum) {
        this.historyCoinNum = historyCoinNum;
    }

    public int getUserCoinNum() {
        return userCoinNum;
    }

    public void setUserCoinNum(int userCoinNum) {
        this.userCoinNum = userCoinNum;
    }

    public int getIsFirstShare() {
        return isFirstShare;
    }

    public void setIsFirstShare(int isFirstShare) {
        this.isFirstShare = isFirstShare;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHeadPicIdMD5() {
        return headPicIdMD5;
    }

    public void setHeadPicIdMD5(String headPicIdMD5) {
        this.headPicIdMD5 = headPicIdMD5;
    }

    public String getHeadPicId() {
        return headPicId;
    }

    public void setHeadPicId(String headPicId) {
        this.headPicId = headPicId;
    }

    public String getAliPushUrl() {
        return aliPushUrl;
    }

    public void setAliPushUrl(String aliPushUrl) {
        this.aliPushUrl = aliPushUrl;
    }

    public List<LivePendantBean> getLivePendantList() {
        return livePendantList;
    }
    public List<AdverseListBean> getAdverseList() {
        return adverseList;
    }
    public void setLivePendantList(List<LivePendantBean> livePendantList) {
        this.livePendantList = livePendantList;
    }

    public void setAdverseList(List<AdverseListBean> adverseList) {
        this.adverseList = adverseList;
    }
    public String getAliRtmpPullUrl() {
        return aliRtmpPullUrl;
    }

    public void setAliRtmpPullUrl(String aliRtmpPullUrl) {
        this.aliRtmpPullUrl = aliRtmpPullUrl;
    }

    public String getActivityIconH5Link() {
        return activityIconH5Link;
    }

    public void setActivityIconH5Link(String activityIconH5Link) {
        this.activityIconH5Link = activityIconH5Link;
    }

    public String getActivityIconMD5() {
        return activityIconMD5;
    }

    public void setActivityIconMD5(String activityIconMD5) {
        this.activityIconMD5 = activityIconMD5;
    }

    public String getActivityRemindContent() {
        return activityRemindContent;
    }

    public void setActivityRemindContent(String activityRemindContent) {
        this.activityRemindContent = activityRemindContent;
    }
    public String getConnLiveRoomId() {
        return connLiveRoomId;
    }

    public void setConnLiveRoomId(String connLiveRoomId) {
        this.connLiveRoomId = connLiveRoomId;
    }



    public String getLiveConnUserId() {
        return liveConnUserId;
    }

    public void setLiveConnUserId(String liveConnUserId) {
        this.liveConnUserId = liveConnUserId;
    }
    /**
     * Reads and writes the public userLiveLevel field; the method name puts the field's words in
     * the opposite order.
     */
    public int getLiveUserLevel() {
        return userLiveLevel;
    }

    public void setLiveUserLevel(int userLiveLevel) {
        this.userLiveLevel = userLiveLevel;
    }

    public String getRongChatRoomId() {
        return liveUserId;
    }

    public void setRongChatRoomId(String rongChatRoomId) {
        this.rongChatRoomId = rongChatRoomId;

    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomTheme() {
        return liveRoomTheme;
    }

    public void setLiveRoomTheme(String liveRoomTheme) {
        this.liveRoomTheme = liveRoomTheme;
    }

    public String getUserPicMD5() {
        return userPicMD5;
    }

    public void setUserPicMD5(String userPicMD5) {
        this.userPicMD5 = userPicMD5;
    }

    public String getPkId() {
        return pkId;
    }

    /**
     * Also passes "setPkId" joined with the new id to Logger2.d on every call; a null id is joined
     * as text, giving setPkIdnull.
     */
    public void setPkId(String pkId) {
        this.pkId = pkId;
        Logger2.d("setPkId"+pkId);
    }
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<LiveUserList> getLiveUserList() {
        return liveUserList;
    }

    /**
     * The argument is cast to ArrayList, so a caller must pass an ArrayList or null; any other
     * List type, such as one from Collections.unmodifiableList, throws ClassCastException here.
     */
    public void setLiveUserList(List<LiveUserList> liveUserList) {
        this.liveUserList = (ArrayList<LiveUserList>) liveUserList;
    }

    public String getCoverPicMD5() {
        return coverPicMD5;
    }

    public void setCoverPicMD5(String coverPicMD5) {
        this.coverPicMD5 = coverPicMD5;
    }


    /**
     * Falls back to "0" when the stored value is null or empty: a null or "" score gives "0", but
     * " " is returned unchanged because TextUtils.isEmpty only checks for null or zero length.
     */
    public String getCurrentPkDobi() {
        return TextUtils.isEmpty(currentPkDobi)?"0":currentPkDobi;
    }

    public void setCurrentPkDobi(String currentPkDobi) {
        this.currentPkDobi = currentPkDobi;
    }

    /**
     * Same fallback as getCurrentPkDobi, applied to the opposite side's score.
     */
    public String getCurrentPkOppositeDobi() {
        return TextUtils.isEmpty(currentPkOppositeDobi)?"0":currentPkOppositeDobi;
    }

    public void setCurrentPkOppositeDobi(String currentPkOppositeDobi) {
        this.currentPkOppositeDobi = currentPkOppositeDobi;
    }

    public long getPkEndTime() {
        return pkEndTime;
    }

    public void setPkEndTime(long pkEndTime) {
        this.pkEndTime = pkEndTime;
    }

    public long getPkStartTime() {
        return pkStartTime;
    }

    public void setPkStartTime(long pkStartTime) {
        this.pkStartTime = pkStartTime;
    }


    public int getLivePkStatus() {
        return livePkStatus;
    }

    public void setLivePkStatus(int livePkStatus) {
        this.livePkStatus = livePkStatus;
    }


    public String getLastEmptyBonusId() {
        return lastEmptyBonusId;
    }

    public void setLastEmptyBonusId(String lastEmptyBonusId) {
        this.lastEmptyBonusId = lastEmptyBonusId;
    }

    public int getIsShowLandscapeBtn() {
        return isShowLandscapeBtn;
    }

    public void setIsShowLandscapeBtn(int isShowLandscapeBtn) {
        this.isShowLandscapeBtn = isShowLandscapeBtn;
    }



    public int getUserRanking() {
        return userRanking;
    }

    public void setUserRanking(int userRanking) {
        this.userRanking = userRanking;
    }

    public int getIsShowBonus() {
        return isShowBonus;
    }

    public void setIsShowBonus(int isShowBonus) {
        this.isShowBonus = isShowBonus;
    }

    public GuardAudienceInfoBean getGuardAudienceInfo() {
        return guardAudienceInfo;
    }

    public void setGuardAudienceInfo(GuardAudienceInfoBean guardAudienceInfo) {
        this.guardAudienceInfo = guardAudienceInfo;
    }

    /**
     * Prints a subset of fields, mostly ones that writeToParcel also writes; the PK, connect,
     * advert and pendant fields do not appear.
     */
    @Override
    public String toString() {
        return "EnterLiveInfo{" +
                "funcId='" + funcId + '\'' +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", livecid='" + livecid + '\'' +
                ", liveUserName='" + liveUserName + '\'' +
                ", liveUserId='" + liveUserId + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", rtmpPullUrl='" + rtmpPullUrl + '\'' +
                ", isFocus=" + isFocus +
                ", refreshTime=" + refreshTime +
                ", isAdmin=" + isAdmin +
                ", liveNum=" + liveNum +
                ", topic='" + topic + '\'' +
                ", topicDesc=" + topicDesc +
                ", historyCoinNum=" + historyCoinNum +
                ", userCoinNum=" + userCoinNum +
                ", isFirstShare=" + isFirstShare +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", sharePicUrl='" + sharePicUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", headPicId='" + headPicId + '\'' +
                ", headPicIdMD5='" + headPicIdMD5 + '\'' +
                ", liveUserList=" + liveUserList +
                '}';
    }

    public String getZegoLiveId() {
        return zegoLiveId;
    }

    public void setZegoLiveId(String zegoLiveId) {
        this.zegoLiveId = zegoLiveId;
    }

    public String getZegoLiveStreamId() {
        return zegoLiveStreamId;
    }

    public void setZegoLiveStreamId(String zegoLiveStreamId) {
        this.zegoLiveStreamId = zegoLiveStreamId;
    }

    /**
     * Android finds this static field to rebuild EnterLiveInfo from a Parcel; createFromParcel
     * passes the Parcel to the protected constructor.
     */
    public static final Creator<EnterLiveInfo> CREATOR = new Creator<EnterLiveInfo>() {
        @Override
        public EnterLiveInfo createFromParcel(Parcel in) {
            return new EnterLiveInfo(in);
        }

        @Override
        public EnterLiveInfo[] newArray(int size) {
            return new EnterLiveInfo[size];
        }
    };

    /**
     * Returning 0 means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed sequence of values with no names or tags, and the Parcel constructor reads
     * them back by position. Each write here must therefore match a read of the same type at the
     * same place there. Inserting a field in only one of the two shifts every later read; for
     * example, topic would then be read from a slot that holds an int.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(funcId);
        parcel.writeInt(result);
        parcel.writeString(reason);
        parcel.writeString(chatRoomId);
        parcel.writeString(livecid);
        parcel.writeString(liveUserName);
        parcel.writeString(liveUserId);
        parcel.writeString(pushUrl);
        parcel.writeString(rtmpPullUrl);
        parcel.writeString(liveSharePreviewTitle);
        parcel.writeString(liveSharePreviewButtonText);

        parcel.writeInt(isFocus);
        parcel.writeLong(refreshTime);
        parcel.writeString(rongChatRoomId);
        parcel.writeInt(isAdmin);
        parcel.writeInt(liveNum);
        parcel.writeString(topic);
        parcel.writeInt(topicDesc);
        parcel.writeInt(historyCoinNum);
        parcel.writeInt(userCoinNum);
        parcel.writeInt(isFirstShare);
        parcel.writeString(shareUrl);
        parcel.writeString(shareContent);
        parcel.writeString(sharePicUrl);
        parcel.writeString(shareTitle);
        parcel.writeString(headPicId);
        parcel.writeString(headPicIdMD5);
        // writeList writes the size and then each element by its runtime type, so each element
        // must be a type Parcel can write, such as a Parcelable or Serializable; a null list is
        // written as a null marker.
        parcel.writeList(liveUserList);
        parcel.writeInt(isShowBonus);
        parcel.writeString(liveRoomId);
        parcel.writeInt(userLiveLevel);
        parcel.writeString(zegoLiveId);
        parcel.writeString(zegoLiveStreamId);
    }

    /**
     * Mirrors writeToParcel value for value; CREATOR.createFromParcel calls it when an instance is
     * unpacked.
     */
    protected EnterLiveInfo(Parcel parcel) {
        funcId = parcel.readString();
        result = parcel.readInt();
        reason = parcel.readString();
        chatRoomId = parcel.readString();
        livecid = parcel.readString();
        liveUserName = parcel.readString();
        liveUserId = parcel.readString();
        pushUrl = parcel.readString();
        rtmpPullUrl = parcel.readString();
        liveSharePreviewTitle = parcel.readString();
        liveSharePreviewButtonText = parcel.readString();
        isFocus = parcel.readInt();
        refreshTime = parcel.readLong();
        rongChatRoomId = parcel.readString();
        isAdmin = parcel.readInt();
        liveNum = parcel.readInt();
        topic = parcel.readString();
        topicDesc = parcel.readInt();
        historyCoinNum = parcel.readInt();
        userCoinNum = parcel.readInt();
        isFirstShare = parcel.readInt();
        shareUrl = parcel.readString();
        shareContent = parcel.readString();
        sharePicUrl = parcel.readString();
        shareTitle = parcel.readString();
        headPicId = parcel.readString();
        headPicIdMD5 = parcel.readString();
        // readArrayList loads element classes through LiveUserList's class loader and returns null
        // when a null list was written, so liveUserList can be null on a rebuilt copy.
        liveUserList = parcel.readArrayList(LiveUserList.class.getClassLoader());
        isShowBonus = parcel.readInt();
        liveRoomId = parcel.readString();
        userLiveLevel = parcel.readInt();
        zegoLiveId = parcel.readString();
        zegoLiveStreamId = parcel.readString();
    }




}
