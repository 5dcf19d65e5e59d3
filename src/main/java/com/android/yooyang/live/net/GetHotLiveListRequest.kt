package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * One page of the hot live rooms.
 */
class GetHotLiveListRequest(val offset: Int, val count: Int) : BaseRequest()
