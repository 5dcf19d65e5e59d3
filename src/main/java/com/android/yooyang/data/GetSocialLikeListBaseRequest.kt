package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 圈内动态的点赞用户列表, one page at a time.
 */
class GetSocialLikeListBaseRequest(socialId: String, offset: Int, count: Int) : BaseRequest() {
    /** 圈内动态id */
    val socialId: String = socialId
    val offset: Int = offset
    val count: Int = count
}
