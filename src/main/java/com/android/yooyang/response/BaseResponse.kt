package com.android.yooyang.response

/**
 * The common part of the answers read by RetrofitService: result is 0 on
 * success, otherwise reason says why. Both stay null when the answer lacks them.
 */
open class BaseResponse {
    var result: Int? = null
    var reason: String? = null

    override fun toString(): String {
        return "BaseResponse(result=$result, reason=$reason)"
    }
}
