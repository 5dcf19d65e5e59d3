package com.android.yooyang.live.model;

/**
 * The token the server gives the current user for connecting to the IM service.
 */
public class RongTokenInfo extends ReusltInfo {

    private String rongYunToken;

    public String getRongYunToken() {
        return rongYunToken;
    }
}
