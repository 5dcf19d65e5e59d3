package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 举报社区圈内的某片动态
 */
class InformSocialBaseRequest (socialId: String): BaseRequest(){
    /** 圈内动态id */
    val socialId :String = socialId
}
