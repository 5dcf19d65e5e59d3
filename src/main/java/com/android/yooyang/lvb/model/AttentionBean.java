/*
 * Mutable data holder with five fields: device, function and user ID strings, an int result and a
 * reason string. Each field has a plain getter and setter that store and return the value with no
 * checks.
 */
package com.android.yooyang.lvb.model;

public class AttentionBean {
    private String deviceID;
    private String funcID;
    private String reason;
    /**
     * Defaults to 0 until set; no range is enforced.
     */
    private int result;
    private String userID;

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
