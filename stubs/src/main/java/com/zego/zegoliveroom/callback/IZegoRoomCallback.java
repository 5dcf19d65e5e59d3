/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoRoomCallback: room events (connection state, streams added or removed, custom commands).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {

    void onKickOut(int reason, String roomId);

    void onDisconnect(int errorCode, String roomId);

    void onReconnect(int errorCode, String roomId);

    void onTempBroken(int errorCode, String roomId);

    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomId);

    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomId);

    void onRecvCustomCommand(String userId, String userName, String content, String roomId);
}
