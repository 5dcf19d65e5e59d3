/*
 * Plain holder for one user's data, with no logic beyond getters and setters. The five group
 * fields point to objects of the inner classes, which callers build and assign; the scalar fields
 * beside them sit behind getters and setters. The inner classes are not static, so each must be
 * created through an existing DataItem, as item.new SocialInfo(...), and keeps a reference to it.
 * Nothing is checked or copied: every value, arrays included, is stored exactly as passed.
 */
package com.android.yooyang.view;

/**
 * One user as the user lists and the profile show them: base data (mBaseInfo), social data
 * (mSocialInfo), the details of the profile (mMoreInfo), tags (mTagInfo), and the member data of
 * the viewer (mMemberInfo) and of the user looked at (findMemberInfo).
 */
public class DataItem {

    /**
     * Each group field stays null until a caller assigns it; no constructor here fills them, so
     * code that reads a group has to allow for null.
     */
    public BaseUserInfo mBaseInfo;
    public SocialInfo mSocialInfo;
    public MoreUserInfo mMoreInfo;
    public TagInfo mTagInfo;
    public MemberInfo mMemberInfo;
    public MemberInfo findMemberInfo;

    /**
     * The scalar fields default to 0 or null until set; nothing here limits their range or gives
     * meaning to particular values.
     */
    private int type;
    private String postedId;
    private String commentId;
    private int position;
    private int clearVisitStatus;
    private int isNeedAlert;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPostedId() {
        return postedId;
    }

    public void setPostedId(String postedId) {
        this.postedId = postedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getClearVisitStatus() {
        return clearVisitStatus;
    }

    public void setClearVisitStatus(int clearVisitStatus) {
        this.clearVisitStatus = clearVisitStatus;
    }

    public int getIsNeedAlert() {
        return isNeedAlert;
    }

    public void setIsNeedAlert(int isNeedAlert) {
        this.isNeedAlert = isNeedAlert;
    }

    /**
     * Identity and profile basics; most fields are public Strings, so age and birthday are held as
     * text, not numbers, while the VIP, school and job fields are private and reached through
     * setters.
     */
    public class BaseUserInfo {
        public String userID;
        public String status;
        public String findType;
        public String name;
        public String userPid;
        public String sexual;
        public String age;
        public String birthday;
        public String constellation;
        public String province;
        public String city;
        public String sign;
        public String findUID;
        public String version;
        /**
         * followNum is an int here, while SocialInfo has its own followNum as a String; they are
         * separate fields and nothing keeps them equal.
         */
        public int followNum;
        public int focusType;
        public int isMaxVip;
        public int memberLevel;
        /**
         * This boolean isMember is separate from MemberInfo.isMember, which is an int; setting one
         * never changes the other.
         */
        private boolean isMember;
        private boolean hasCommunityNum;
        private boolean hasResponse;
        /**
         * isVip is a String rather than a boolean, so a test of it has to compare text.
         */
        private String isVip;
        private String vipUserTypeName;
        private String vipTypePicIdMD5;
        private String isVivipTypePicId;
        private String school;
        private String major;
        private String jobTitle;
        private String grade;

        /**
         * Leaves every field at its default: null for Strings, 0 for ints, false for booleans.
         */
        public BaseUserInfo() {
        }

        /**
         * Sets only the twelve listed text fields; followNum, focusType, isMaxVip, memberLevel and
         * all private fields keep their defaults.
         */
        public BaseUserInfo(String userID, String status, String findType, String name, String userPid,
                            String sexual, String age, String birthday, String constellation,
                            String province, String city, String sign) {
            this.userID = userID;
            this.status = status;
            this.findType = findType;
            this.name = name;
            this.userPid = userPid;
            this.sexual = sexual;
            this.age = age;
            this.birthday = birthday;
            this.constellation = constellation;
            this.province = province;
            this.city = city;
            this.sign = sign;
        }

        public BaseUserInfo(String userID, String status, String findType, String name, String userPid,
                            String sexual, String age, String birthday, String constellation,
                            String province, String city, String sign, int focusType) {
            // Delegates to the twelve-argument constructor first, then sets focusType, so the two
            // constructors differ only in that field.
            this(userID, status, findType, name, userPid, sexual, age, birthday, constellation, province, city, sign);
            this.focusType = focusType;
        }

        public String getUserPid() {
            return userPid;
        }

        public void setUserPid(String userPid) {
            this.userPid = userPid;
        }

        public boolean isMember() {
            return isMember;
        }

        public void setIsMember(boolean isMember) {
            this.isMember = isMember;
        }

        public boolean isHasCommunityNum() {
            return hasCommunityNum;
        }

        public void setHasCommunityNum(boolean hasCommunityNum) {
            this.hasCommunityNum = hasCommunityNum;
        }

        public boolean isHasResponse() {
            return hasResponse;
        }

        public void setHasResponse(boolean hasResponse) {
            this.hasResponse = hasResponse;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getVipUserTypeName() {
            return vipUserTypeName;
        }

        public void setVipUserTypeName(String vipUserTypeName) {
            this.vipUserTypeName = vipUserTypeName;
        }

        public String getVipTypePicIdMD5() {
            return vipTypePicIdMD5;
        }

        public void setVipTypePicIdMD5(String vipTypePicIdMD5) {
            this.vipTypePicIdMD5 = vipTypePicIdMD5;
        }

        public String getIsVivipTypePicId() {
            return isVivipTypePicId;
        }

        public void setIsVivipTypePicId(String isVivipTypePicId) {
            this.isVivipTypePicId = isVivipTypePicId;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }

    /**
     * Counts and flags such as focusNum, followNum, beFollowNum and hadFriend are kept as Strings;
     * only isToBlack and onLineStatus are typed.
     */
    public class SocialInfo {
        public String online;
        public String distance;
        public String latestTime;
        public String focusNum;
        /** Given by no answer; callers pass null. */
        public String extra;
        public String hadFocusToday;
        public String followNum;
        public String beFollowNum;
        public String hadFollow;
        public String systemNum;
        public String hadFriend;
        public String commonFlagCount;
        public boolean isToBlack;
        /**
         * onLineStatus is an int apart from the String online; the constructor sets online only,
         * so onLineStatus stays 0 until setOnLineStatus is called.
         */
        private int onLineStatus;

        public SocialInfo() {
        }

        /**
         * Assigns each of the twelve arguments to the field of the same name; isToBlack stays
         * false and onLineStatus 0.
         */
        public SocialInfo(String online, String distance, String latestTime, String focusNum, String extra,
                          String hadFocusToday, String followNum, String beFollowNum, String hadFollow,
                          String systemNum, String hadFriend, String commonFlagCount) {
            this.online = online;
            this.distance = distance;
            this.latestTime = latestTime;
            this.focusNum = focusNum;
            this.extra = extra;
            this.hadFocusToday = hadFocusToday;
            this.followNum = followNum;
            this.beFollowNum = beFollowNum;
            this.hadFollow = hadFollow;
            this.systemNum = systemNum;
            this.hadFriend = hadFriend;
            this.commonFlagCount = commonFlagCount;
        }

        public int getOnLineStatus() {
            return onLineStatus;
        }

        public void setOnLineStatus(int onLineStatus) {
            this.onLineStatus = onLineStatus;
        }
    }

    public class MoreUserInfo {
        public String height;
        public String weight;
        public String bloodStyle;
        public String hometown;
        public String profession;
        public String eduction;
        public String[] findAttribute;
        public String[] friendUse;
        public String outStatus;
        public String[] sexualOrientation;

        /**
         * The only constructor, so every MoreUserInfo gets all ten values; the three arrays are
         * stored by reference, so a caller that later changes an element changes this object too,
         * and null arrays are kept as null.
         */
        public MoreUserInfo(String height, String weight, String bloodStyle, String hometown, String profession,
                            String eduction, String[] findAttribute, String[] friendUse, String outStatus,
                            String[] sexualOrientation) {
            this.height = height;
            this.weight = weight;
            this.bloodStyle = bloodStyle;
            this.hometown = hometown;
            this.profession = profession;
            this.eduction = eduction;
            this.findAttribute = findAttribute;
            this.friendUse = friendUse;
            this.outStatus = outStatus;
            this.sexualOrientation = sexualOrientation;
        }
    }

    public class TagInfo {
        public String[] allTags;
        public String[] wantTags;
        public String[] otherTags;

        /**
         * Stores the three tag arrays by reference, like MoreUserInfo, and accepts null for any of
         * them.
         */
        public TagInfo(String[] allTags, String[] wantTags, String[] otherTags) {
            this.allTags = allTags;
            this.wantTags = wantTags;
            this.otherTags = otherTags;
        }
    }

    /**
     * Membership flags and counts, all ints; memberLevel here is separate from
     * BaseUserInfo.memberLevel.
     */
    public class MemberInfo {
        public int isMember;
        public int memberType;
        public int days;
        public int hide;
        public int clearVisit;
        public int anonymousComment;
        public int topPosted;
        public int superVip1;
        public int superVip2;
        public int memberLevel;

        public MemberInfo() {
        }

        /**
         * Takes nine values for ten fields: memberLevel is not a parameter and stays 0 after this
         * constructor.
         */
        public MemberInfo(int isMember, int memberType, int days, int hide, int clearVisit,
                          int anonymousComment, int topPosted, int superVip1, int superVip2) {
            this.isMember = isMember;
            this.memberType = memberType;
            this.days = days;
            this.hide = hide;
            this.clearVisit = clearVisit;
            this.anonymousComment = anonymousComment;
            this.topPosted = topPosted;
            this.superVip1 = superVip1;
            this.superVip2 = superVip2;
        }

        /**
         * hide is public, so it can be read or written directly as well as through getHide and
         * setHide; both ways touch the same field.
         */
        public int getHide() {
            return hide;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }
    }
}
