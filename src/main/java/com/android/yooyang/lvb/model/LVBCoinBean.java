/*
 * Mutable holder for a coin-account response. It carries funcId, result and reason, several int
 * coin counts, a withdraw flag, a live-user flag and a public isInputAliPay flag. Every int
 * defaults to 0 and is stored as given. Nothing here relates the counts to each other or rejects
 * negative values.
 */
package com.android.yooyang.lvb.model;

public class LVBCoinBean {

    private String funcId;
    private int result;
    private String reason;
    private int userCoinsNum;
    /**
     * The accessors keep this exact spelling: getReciveConisNum and setReciveConisNum.
     */
    private int reciveConisNum;
    private int isLiveUser;
    private int historyCoinsNum;
    private int hasConvertCoinsNum;
    private int canWithdrawFlag;
    private int surplusCoinsNum;
    /**
     * Public with no accessors, unlike every other field here, and toString does not print it.
     */
    public int isInputAliPay;

    /**
     * Returned as a plain int, 0 when unset; this class gives no meaning to particular values.
     */
    public int getCanWithdrawFlag() {
        return canWithdrawFlag;
    }

    public void setCanWithdrawFlag(int canWithdrawFlag) {
        this.canWithdrawFlag = canWithdrawFlag;
    }

    public int getSurplusCoinsNum() {
        return surplusCoinsNum;
    }

    public void setSurplusCoinsNum(int surplusCoinsNum) {
        this.surplusCoinsNum = surplusCoinsNum;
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

    public int getUserCoinsNum() {
        return userCoinsNum;
    }

    public void setUserCoinsNum(int userCoinsNum) {
        this.userCoinsNum = userCoinsNum;
    }

    public int getReciveConisNum() {
        return reciveConisNum;
    }

    public void setReciveConisNum(int reciveConisNum) {
        this.reciveConisNum = reciveConisNum;
    }

    public int getIsLiveUser() {
        return isLiveUser;
    }

    public void setIsLiveUser(int isLiveUser) {
        this.isLiveUser = isLiveUser;
    }

    public int getHistoryCoinsNum() {
        return historyCoinsNum;
    }

    public void setHistoryCoinsNum(int historyCoinsNum) {
        this.historyCoinsNum = historyCoinsNum;
    }

    public int getHasConvertCoinsNum() {
        return hasConvertCoinsNum;
    }

    public void setHasConvertCoinsNum(int hasConvertCoinsNum) {
        this.hasConvertCoinsNum = hasConvertCoinsNum;
    }

    /**
     * Prints each private field in a fixed order. isLiveUser appears under the label isLiveConn,
     * and the public isInputAliPay is left out. String fields are wrapped in single quotes; ints
     * print bare.
     */
    @Override
    public String toString() {
        return "LVBCoinBean{" +
                "funcId='" + funcId + '\'' +
                ", result=" + result +
                ", reason='" + reason + '\'' +
                ", userCoinsNum=" + userCoinsNum +
                ", reciveConisNum=" + reciveConisNum +
                ", isLiveConn=" + isLiveUser +
                ", historyCoinsNum=" + historyCoinsNum +
                ", hasConvertCoinsNum=" + hasConvertCoinsNum +
                ", surplusCoinsNum=" + surplusCoinsNum +
                ", canWithdrawFlag=" + canWithdrawFlag +
                '}';
    }
}
