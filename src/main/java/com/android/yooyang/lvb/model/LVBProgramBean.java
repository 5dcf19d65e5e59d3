/*
 * Holds a home-page program list reply: a result code, reason, function id, a lastDesc string and
 * a list of program entries. All fields are private and reached only through plain getters and
 * setters, with no checks or conversion.
 */
package com.android.yooyang.lvb.model;

import java.util.List;

/**
 * Description：新的首页节目
 */

public class LVBProgramBean {

    private int result;
    private String funcId;
    private String reason;
    private String lastDesc;
    /**
     * Stays null until setProgramList is called; the getter hands back the stored list reference
     * itself.
     */
    private List<ProgramListEntity> programList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLastDesc() {
        return lastDesc;
    }

    public void setLastDesc(String lastDesc) {
        this.lastDesc = lastDesc;
    }

    public List<ProgramListEntity> getProgramList() {
        return programList;
    }

    public void setProgramList(List<ProgramListEntity> programList) {
        this.programList = programList;
    }

    /**
     * One program entry: who is live, the title, the avatar ids and two time strings.
     */
    public static class ProgramListEntity {

        private String liveTitle;
        private String liveUserId;
        private String liveUserName;
        private String userPicIdMD5;
        private String userPicId;
        /**
         * Focus state is an int here, while LiveInfoList keeps its isFocus as a String.
         */
        private int isFocus;
        /**
         * Both time values are kept as raw strings; nothing in this class parses or checks them.
         */
        private String liveTime;
        private String dateTime;

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getLiveUserId() {
            return liveUserId;
        }

        public void setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
        }

        public String getLiveUserName() {
            return liveUserName;
        }

        public void setLiveUserName(String liveUserName) {
            this.liveUserName = liveUserName;
        }

        public String getUserPicIdMD5() {
            return userPicIdMD5;
        }

        public void setUserPicIdMD5(String userPicIdMD5) {
            this.userPicIdMD5 = userPicIdMD5;
        }

        public String getUserPicId() {
            return userPicId;
        }

        public void setUserPicId(String userPicId) {
            this.userPicId = userPicId;
        }

        public int getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(int isFocus) {
            this.isFocus = isFocus;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public void setLiveTime(String liveTime) {
            this.liveTime = liveTime;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }

}
