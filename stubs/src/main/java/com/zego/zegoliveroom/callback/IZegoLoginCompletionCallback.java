/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoLoginCompletionCallback: answer to ZegoLiveRoom.loginRoom (error code 0 = logged in, with the streams already in the room).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {

    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
