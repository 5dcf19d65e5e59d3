/*
 * Request extending BaseRequest with one nullable connectLiveRoomId; a null argument is accepted
 * and stored unchanged.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class CancelAttendChatRequest(connectLiveRoomId: String?) : BaseRequest() {
    /*
    connectLiveRoomId 当前正在直播的用户
     */
    val connectLiveRoomId: String?

    init {
        this.connectLiveRoomId = connectLiveRoomId
    }
}
