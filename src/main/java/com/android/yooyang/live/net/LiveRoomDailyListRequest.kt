/*
 * BaseRequest subclass carrying one non-null enterUserId string and no added behaviour.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class LiveRoomDailyListRequest(val enterUserId: String) : BaseRequest()
