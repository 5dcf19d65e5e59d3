/*
 * Request body for the friends' socials list. It sends the user's position as strings and pages
 * the list with offset and count.
 */
package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 获取好友的圈内动态列表, one page at a time.
 */
class GetFriendSocialsBaseRequest(longitude: String, latitude: String, offset: Int, count: Int) : BaseRequest() {
    val longitude: String = longitude
    val latitude: String = latitude
    val offset: Int = offset
    val count: Int = count
}
