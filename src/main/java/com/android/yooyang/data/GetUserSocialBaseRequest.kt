package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 查询单个用户发布的圈内动态列表, one page at a time.
 */
class GetUserSocialBaseRequest(findUserId: String, offset: Int, count: Int) : BaseRequest() {
    /** The user whose socials are listed */
    val findUserId: String = findUserId
    val offset: Int = offset
    val count: Int = count
}
