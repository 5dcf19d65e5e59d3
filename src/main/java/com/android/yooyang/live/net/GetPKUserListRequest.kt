package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * One page of the anchors the current anchor may invite to a PK; searchUserId narrows it to one anchor (empty for all).
 */
class GetPKUserListRequest(val offset: Int, val count: Int, val searchUserId: String?) : BaseRequest()
