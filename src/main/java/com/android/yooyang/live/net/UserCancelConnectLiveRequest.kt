/*
 * Request naming connectLiveRoomId; when omitted, isPk defaults to 0 and pkId to an empty string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class UserCancelConnectLiveRequest(val connectLiveRoomId: String, val isPk: Int = 0, val pkId: String = "") : BaseRequest() {
}
