/*
 * Request body for one social's detail. offset and count page its comments, and longitude and
 * latitude give the user's position as strings.
 */
package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 圈内动态详情 with one page of its comments.
 */
class DetailSocialBaseRequest(socialId: String, offset: Int, count: Int, longitude: String, latitude: String) : BaseRequest() {
    /** 圈内动态id */
    val socialId: String = socialId
    val offset: Int = offset
    val count: Int = count
    val longitude: String = longitude
    val latitude: String = latitude
}
