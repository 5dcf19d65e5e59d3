/*
 * Request extending BaseRequest with tutorUserId and applyAttendChatUserId strings fixed in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Both parameters are Strings, so the arguments must go tutor first and applicant second.
 */
class CheckChatTimeRequest(tutorUserId: String, applyAttendChatUserId: String) : BaseRequest() {
    /*
    tutorUserId 当前正在直播的用户
     */
    val tutorUserId: String
    /*
    applyAttendChatUserId 申请陪聊用户Id
   */
    val applyAttendChatUserId: String

    init {
        this.tutorUserId = tutorUserId
        this.applyAttendChatUserId = applyAttendChatUserId
    }

}
