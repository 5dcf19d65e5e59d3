/*
 * Carries the order-creation reply that CoinPlatformOrderService and PlatformOrderService both
 * build with Gson from the server's JSON, matching each field to a key of exactly the same
 * spelling. Field names such as funcID differ in case from CoinProductList's funcId, so each field
 * must follow the key spelling its own endpoint returns.
 */
package com.android.yooyang.pay.model;

public class PlatformOrderInfo {

    private String funcID;
    /**
     * Copied as received; both services pass this object to onSuccess without checking it, so
     * callers read it together with reason.
     */
    private int result;
    private String reason;
    private String userID;
    private String cporderid;
    private String notifyUrl;
    private String transid;
    private String deviceID;

    public String getFuncID() {
        return funcID;
    }

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    public String getUserID() {
        return userID;
    }

    public String getCporderid() {
        return cporderid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getTransid() {
        return transid;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setFuncID(String funcID) {
        this.funcID = funcID;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setCporderid(String cporderid) {
        this.cporderid = cporderid;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
