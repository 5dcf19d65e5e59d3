/*
 * Request pairing a liveRoomId with an integer connectType, with no other fields or logic.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class UserConnectLiveRequest(val liveRoomId: String, val connectType: Int) : BaseRequest() {

}
