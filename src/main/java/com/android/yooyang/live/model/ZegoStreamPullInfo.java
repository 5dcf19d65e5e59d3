/*
 * Holds one remote stream that the room pulls for a link-up, and builds the Zego SDK's
 * ZegoStreamInfo from it. The factories take the fields either one by one or from an anchor's
 * agree-to-link message. The array factory wraps a single pull entry into the one-element form.
 */
package com.android.yooyang.live.model;

import com.android.yooyang.im.message.RoomLianMaiAgreeToAnswerMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * 连麦队列中的一路待拉流信息
 */
public class ZegoStreamPullInfo {

    public String pullAddress;
    public String userName;
    public String userID;
    public String streamID;
    /**
     * The live room the linked stream belongs to; the message factory fills it with the other
     * anchor's room id.
     */
    public String connLiveRoomId;
    /**
     * The message factory always sets this to true; the field factory takes it from the caller.
     */
    public boolean isAnchor2Anchor;

    public static ZegoStreamPullInfo createZegoStreamPullInfo(String pullAddress, String userName, String userID,
                                                              String streamID, String connLiveRoomId,
                                                              boolean isAnchor2Anchor) {
        ZegoStreamPullInfo info = new ZegoStreamPullInfo();
        info.pullAddress = pullAddress;
        info.userName = userName;
        info.userID = userID;
        info.streamID = streamID;
        info.connLiveRoomId = connLiveRoomId;
        info.isAnchor2Anchor = isAnchor2Anchor;
        return info;
    }

    /**
     * 对方主播同意连麦的消息：连麦房间为对方房间
     */
    public static ZegoStreamPullInfo createZegoStreamPullInfo(RoomLianMaiAgreeToAnswerMessage message) {
        return createZegoStreamPullInfo(message.pullAddress, message.userName, message.userID, message.streamID,
                message.roomID, true);
    }

    public static ZegoStreamInfo createZegoStreamInfo(String userID, String userName, String streamID) {
        ZegoStreamInfo streamInfo = new ZegoStreamInfo();
        streamInfo.userID = userID;
        streamInfo.userName = userName;
        streamInfo.streamID = streamID;
        streamInfo.extraInfo = "";
        return streamInfo;
    }

    public static ZegoStreamInfo createZegoStreamInfo(RoomLianMaiAgreeToAnswerMessage message) {
        return createZegoStreamInfo(message.userID, message.userName, message.streamID);
    }

    /**
     * Only userID, userName and streamID reach the SDK entity; pullAddress, connLiveRoomId and
     * isAnchor2Anchor stay in the pull entry.
     */
    public static ZegoStreamInfo[] createZegoStreamInfoArray(ZegoStreamPullInfo info) {
        return new ZegoStreamInfo[]{createZegoStreamInfo(info.userID, info.userName, info.streamID)};
    }
}
