package com.android.yooyang.live.model;

/**
 * The common part of every server answer: result is 0 on success, otherwise reason says why.
 */
public class ReusltInfo {

    public int result;
    public String reason;

    public int getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "ReusltInfo{result=" + result + ", reason='" + reason + "'}";
    }
}
