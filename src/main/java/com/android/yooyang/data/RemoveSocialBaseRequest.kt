package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 删除某片动态
 */
class RemoveSocialBaseRequest (socialId: String): BaseRequest(){
    /** 圈内动态id */
    val socialId :String = socialId
}
