/*
 * Stand-in for the ZEGO LiveRoom SDK's IZegoLivePublisherCallback: publishing events (state, quality, co-host requests, auxiliary audio).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {

    AuxData onAuxCallback(int expectDataLength);

    void onPublishStateUpdate(int state, String streamId, HashMap<String, Object> info);

    void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onPublishQualityUpdate(String streamId, ZegoStreamQuality quality);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> info);
}
