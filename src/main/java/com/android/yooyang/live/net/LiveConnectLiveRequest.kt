package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * An anchor invites another anchor (connectUserId) to link rooms: the inviting room, whether it is a PK (isPk 1) and the kind of link.
 */
class LiveConnectLiveRequest(val liveRoomId: String?, val connectUserId: String?, val isPk: Int, val connectType: Int) : BaseRequest()
