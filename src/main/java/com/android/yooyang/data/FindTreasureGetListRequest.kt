package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * The current user's records of opened treasure chests, one page at a time (offset counts items).
 */
class FindTreasureGetListRequest(offset: Int, count: Int) : BaseRequest() {
    val offset: Int = offset
    val count: Int = count
}
