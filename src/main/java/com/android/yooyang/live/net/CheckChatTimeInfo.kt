/*
 * Response extending BaseResponse with three Int fields set in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

/**
 * All three parameters are Int, so the compiler cannot catch a swapped timeIsAllowChat,
 * remainChatTime or isBusy.
 */
class CheckChatTimeInfo(timeIsAllowChat: Int, remainChatTime: Int, isBusy: Int) : BaseResponse() {
    /*
    timeIsAllowChat 可用时长(秒)
     */
    val timeIsAllowChat: Int
    /*
   remainChatTime 剩余总可专属陪聊时长(秒)
    */
    val remainChatTime: Int
    /*
  isBusy 0未专属  大于0已专属
   */
    val isBusy: Int

    init {
        this.timeIsAllowChat = timeIsAllowChat
        this.remainChatTime = remainChatTime
        this.isBusy = isBusy

    }
}
