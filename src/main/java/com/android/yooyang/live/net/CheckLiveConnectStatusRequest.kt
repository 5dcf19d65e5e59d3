/*
 * Request extending BaseRequest that carries one read-only liveRoomId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class CheckLiveConnectStatusRequest(liveRoomId: String) : BaseRequest() {
    val liveRoomId: String

    init {
        this.liveRoomId = liveRoomId
    }
}
