package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks for the current user's expired treasure chests, one page at a time (offset counts items).
 */
class GetExpireTreasureListRequest(offset: Int, count: Int) : BaseRequest() {
    val offset: Int = offset
    val count: Int = count
}
