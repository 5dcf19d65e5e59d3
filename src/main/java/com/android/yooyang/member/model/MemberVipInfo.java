/*
 * Data holder for the VIP-status reply, built by Gson in MemberVipInfoService and kept through
 * MemberInfoUtil. Most fields are private and used through getters and setters, while four are
 * public with no accessors. Gson fills both kinds by matching each JSON key to a field name. The
 * nested VipInfoListEntity holds four int values read from the object under the vipInfoList key.
 */
package com.android.yooyang.member.model;

public class MemberVipInfo {

    /**
     * Every int here is 0 when its key is missing from the reply, so a sent 0 cannot be told apart
     * from an absent key.
     */
    private int result;
    private int type;
    private int memberLevel;
    private String reason;
    private int isVip;
    private int vipDays;
    private String userID;
    private String deviceID;
    private String memberName;
    /**
     * Null when the reply has no vipInfoList object, so check it before reading the nested values.
     */
    private VipInfoListEntity vipInfoList;
    /**
     * Public fields, read and written directly by callers. Gson still fills them from keys of the
     * same name, as it does the private ones.
     */
    public int isMaxVip;
    public int userLevel;
    public int superVip1;
    public int superVip2;

    public String getDeviceID() {
        return deviceID;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public int getVipDays() {
        return vipDays;
    }

    public VipInfoListEntity getVipInfoList() {
        return vipInfoList;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setVipInfoList(VipInfoListEntity vipInfoList) {
        this.vipInfoList = vipInfoList;
    }

    /**
     * Static, so it can be built without an outer MemberVipInfo instance, as Gson does when it
     * fills vipInfoList.
     */
    public static class VipInfoListEntity {

        private int anonymousComment;
        private int hide;
        private int clearVist;
        private int topPosted;

        public int getAnonymousComment() {
            return anonymousComment;
        }

        public int getHide() {
            return hide;
        }

        public int getClearVist() {
            return clearVist;
        }

        public int getTopPosted() {
            return topPosted;
        }

        public void setAnonymousComment(int anonymousComment) {
            this.anonymousComment = anonymousComment;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public void setClearVist(int clearVist) {
            this.clearVist = clearVist;
        }

        public void setTopPosted(int topPosted) {
            this.topPosted = topPosted;
        }
    }
}
