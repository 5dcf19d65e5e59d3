package com.android.yooyang.live.model;

/**
 * The answer when the anchor accepts or refuses a link-mic request. result is boxed (it may be
 * missing from the answer); connectUserFlag is 1 while the requesting user is still waiting.
 */
public class LiverHandleConnectInfo {

    public Integer result;
    public String reason;
    public int connectUserFlag;

    public Integer getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LiverHandleConnectInfo{result=" + result + ", reason='" + reason + "', connectUserFlag=" + connectUserFlag + "}";
    }
}
