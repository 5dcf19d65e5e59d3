/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoResponseCallback: answer to ZegoLiveRoom.requestJoinLive (result 0 = agreed, any other value = refused or failed).
 */
package com.zego.zegoliveroom.callback;

public interface IZegoResponseCallback {

    void onResponse(int result, String fromUserId, String fromUserName);
}
