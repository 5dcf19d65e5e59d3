package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Turns one kind of recommendation push on or off: the push tag and its new flag (2 on, 1 off).
 */
class PushControlRequest(pushTagId: String, flag: Int) : BaseRequest() {
    val pushTagId = pushTagId
    val flag = flag
}
