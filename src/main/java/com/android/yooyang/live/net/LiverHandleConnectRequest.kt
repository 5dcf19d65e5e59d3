/*
 * BaseRequest with a room id and an isAgree flag; isPk and pkId have defaults, so callers may omit
 * both.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class LiverHandleConnectRequest(
    val connectLiveRoomId: String,
    val isAgree: Int,
    val isPk: Int = 0,
    val pkId: String = ""
) : BaseRequest()
