package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * One page of the live list (findLiveListInfoV5): the list type, the first item and how many.
 */
class GetLVBBeanRequest(val type: String, val offset: Int, val count: Int) : BaseRequest()
