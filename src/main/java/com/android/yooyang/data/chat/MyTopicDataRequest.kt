package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

/**
 * The topics of the current user, one page at a time.
 */
class MyTopicDataRequest(offset: Int, count: Int) : BaseRequest() {
    val offset = offset
    val count = count
}
