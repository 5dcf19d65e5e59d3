/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoEndJoinLiveCallback: answer to ZegoLiveRoom.endJoinLive (error code 0 = ended).
 */
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {

    void onEndJoinLive(int errorCode, String roomId);
}
