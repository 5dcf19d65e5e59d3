/*
 * Profile data for one user, layered on the ReusltInfo result fields. It holds counts and
 * identity, follow state, vip and level values, a live card, and two membership blocks.
 */
package com.android.yooyang.data;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

public class UserBaseInfo extends ReusltInfo {
    /**
     * The follow, focus and beFollow counts arrive as strings, not numbers.
     */
    public String followNum;//关注数
    public String userId;
    public int hadFocusToday;
    public String userName;
    public String age;
    public int constellation;
    public String findUID;
    public int isBan;
    public String focusNum;
    public String headImgMD5;
    public int isFoucus;
    public int isClearVisitorStaus;//是否支持清除访客
    public String distanceDesc;
    public String beFollowNum;//被关注数
    public String clearVisitMsg;
    public int sexual;//性别
    public int isToBlack;
    /**
     * memberInfo and findMemberInfo share the MemberInfoBean type. Either one may be absent from a
     * response.
     */
    public MemberInfoBean memberInfo;
    public int role;//身份
    public int distance;//距离
    public String sign;//个性签名
    public int bloodType;
    /**
     * responseStatus and focusType are filled when a response answers a follow action.
     */
    public int responseStatus;//关注返回结果
    public int focusType;//关注方式
    public String funcID;
    public int bloodStyle;
    public int userLevel;
    public int userLiveLevel;//直播等级
    public int isMaxVip;//最高用户等级
    public String deviceID;
    public List<String> tagMD5s;
    public LiveCardBean liveCard;
    public MemberInfoBean findMemberInfo;
    public String latestTime;//最新活跃时间

    /**
     * Current live-room card for this user: room number, topic, chat room id and host picture.
     */
    public static class LiveCardBean {
        public String liveNum;
        public String topic;
        public String chatRoomId;
        public String livecid;
        public String userId;
        public String userName;
        public String userPicIdMD5;
        public String userPicId;
    }

    /**
     * Membership tier and type, plus int flags for member-only features such as hiding, clearing
     * visitors and anonymous comments.
     */
    public static class MemberInfoBean {
        public int memberLevel;
        public int memberType;
        public int days;
        public int hide;
        public int clearVisit;
        public int topPosted;
        public int isMember;
        public int anonymousComment;
    }
}
