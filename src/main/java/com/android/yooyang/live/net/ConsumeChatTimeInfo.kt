/*
 * Response extending BaseResponse with one Int remainChatTime, assigned in init from the
 * constructor.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class ConsumeChatTimeInfo(remainChatTime: Int) : BaseResponse() {
    /*
    remainChatTime 剩余总可专属陪聊时长(秒)
     */
    val remainChatTime: Int

    init {
        this.remainChatTime = remainChatTime
    }
}
