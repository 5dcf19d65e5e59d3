/*
 * BaseRequest subclass carrying a single non-null liveRoomId string and no added behaviour.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class LiveCheckLiveConnStatusRequest(val liveRoomId: String) : BaseRequest() {
}
