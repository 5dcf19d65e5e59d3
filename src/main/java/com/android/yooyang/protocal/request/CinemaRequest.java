/*
 * Paged request whose getRequest sets the starting offset and the item count, keeping the
 * inherited base fields as they were initialised.
 */
package com.android.yooyang.protocal.request;

/**
 * 影院相关
 */

public class CinemaRequest extends BaseRequest {
    public int offset;   //从哪条开始显示
    public int count;   //需要显示的条数

    public static CinemaRequest getRequest(int offset, int count) {
        CinemaRequest request = new CinemaRequest();
        request.offset = offset;
        request.count = count;
        return request;
    }

}
