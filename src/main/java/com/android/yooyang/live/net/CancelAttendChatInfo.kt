/*
 * Response extending BaseResponse with one nullable String field, so callers must handle a null
 * chatTotalTime.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class CancelAttendChatInfo(chatTotalTime: String?) : BaseResponse() {
    /*
    chatTotalTime 聊天总时间(秒)
     */
    val chatTotalTime: String?

    init {
        this.chatTotalTime = chatTotalTime
    }
}
