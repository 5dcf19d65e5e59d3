/*
 * A callback with one method per answer, each given the room id of the request.
 */
package com.android.yooyang.live;

/**
 * 连麦请求的应答：对方同意或拒绝时回调所请求的房间
 */
public interface RequestJoinLiveListener {

    void agreeConnect(String roomId);

    void refuseConnect(String roomId);
}
