package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

/**
 * A user's purchase records, one page at a time, of one query type.
 */
class MinePurchaseRequest(offset: Int, count: Int, findUID: String, queryType: Int) : BaseRequest() {
    val offset = offset
    val count = count
    /** The user whose records are asked for */
    val findUID = findUID
    val queryType = queryType
}
