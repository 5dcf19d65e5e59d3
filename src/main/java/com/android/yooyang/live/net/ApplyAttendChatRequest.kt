/*
 * Request extending BaseRequest with three read-only strings set in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Omitting term_type requires named arguments, since it comes before the required parameters.
 */
class ApplyAttendChatRequest(term_type: String = "Android", net_type: String, liveRoomId: String) : BaseRequest() {
    /*
   liveroomId 当前正在直播的用户
    */
    val term_type: String
    val net_type: String
    val liveRoomId: String

    init {
        this.term_type = term_type
        this.net_type = net_type
        this.liveRoomId = liveRoomId
    }

}
