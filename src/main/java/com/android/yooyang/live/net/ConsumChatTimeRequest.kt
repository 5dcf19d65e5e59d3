/*
 * Request extending BaseRequest with a tutorUserId string and an Int minuteNumber, both read-only
 * and set in init.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class ConsumChatTimeRequest(tutorUserId: String, minuteNumber: Int) : BaseRequest() {


    /*
  tutorUserId 当前正在直播的用户
   */
    val tutorUserId: String
    val minuteNumber: Int

    init {
        this.tutorUserId = tutorUserId
        this.minuteNumber = minuteNumber
    }

}
