/*
 * Response extending BaseResponse with one read-only connectLiveRoomId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class ApplyAttendChatInfo(val connectLiveRoomId: String) : BaseResponse() {

}
