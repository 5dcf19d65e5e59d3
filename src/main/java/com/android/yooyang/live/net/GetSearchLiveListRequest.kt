package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * One page of the live rooms whose anchor matches the search text.
 */
class GetSearchLiveListRequest(val query: String, val offset: Int, val count: Int) : BaseRequest()
