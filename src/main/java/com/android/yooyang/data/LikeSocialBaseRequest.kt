package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 赞/取消赞圈内的某片动态
 */
class LikeSocialBaseRequest (socialId: String): BaseRequest(){
    /** 圈内动态id */
    val socialId :String = socialId
}
