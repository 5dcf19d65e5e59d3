package com.android.yooyang.protocal.request;

/**
 * One page of the moments of the users the current user follows; offset counts items.
 */
public class MomentsRequest extends BaseRequest {

    public String offset;

    public MomentsRequest(String offset) {
        this.offset = offset;
    }
}
