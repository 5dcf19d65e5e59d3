/*
 * Request extending BaseRequest with currentLiveRoomId and liveUserId, copied from the constructor
 * parameters into read-only fields in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class AutoAgainPkRequest(currentLiveRoomId: String, liveUserId: String) : BaseRequest() {

    /*
    currentLiveRoomId 当前正在直播的用户
     */
    val currentLiveRoomId: String
    val liveUserId: String

    init {
        this.currentLiveRoomId = currentLiveRoomId
        this.liveUserId = liveUserId
    }

}
