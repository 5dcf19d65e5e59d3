/*
 * Plain data holder for the clear-visit reply. MemberClearVisitService fills it with Gson, which
 * maps each JSON key onto the field of the same name, so renaming a field stops that key from
 * being read.
 */
package com.android.yooyang.member.model;

public class MemberClearVisit {

    /**
     * Stays 0 when the reply has no result key, because Gson leaves missing primitives at their
     * default.
     */
    private int result;
    private String reason;
    private String userID;
    private String deviceID;
    private String funcID;

    public String getDeviceID() {
        return deviceID;
    }

    public String getFuncID() {
        return funcID;
    }

    public String getReason() {
        return reason;
    }

    public int getResult() {
        return result;
    }

    public String getUserID() {
        return userID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
