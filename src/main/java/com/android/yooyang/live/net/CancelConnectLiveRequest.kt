/*
 * Request extending BaseRequest with three read-only fields set in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * The defaults give an empty pkId and an isPkEndClick of 0, so a plain call needs only
 * connectLiveRoomId.
 */
class CancelConnectLiveRequest(connectLiveRoomId: String, pkId: String = "", isPkEndClick: Int = 0) : BaseRequest() {
    /*
    connectLiveRoomId 当前正在直播的用户
     */
    val connectLiveRoomId: String
    /*
    pkId 当前连麦id
     */
    val pkId: String
    /*
    是否是pk结束点击
     */
    val isPkEndClick: Int

    init {
        this.connectLiveRoomId = connectLiveRoomId
        this.pkId = pkId
        this.isPkEndClick = isPkEndClick

    }

}
