/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoLivePlayerCallback: playing events (state, quality, co-host commands, video size).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

public interface IZegoLivePlayerCallback {

    void onPlayStateUpdate(int state, String streamId);

    void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality);

    void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId);

    void onVideoSizeChangedTo(String streamId, int width, int height);
}
