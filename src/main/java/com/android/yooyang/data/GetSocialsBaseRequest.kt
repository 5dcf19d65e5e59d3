package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 获取圈内动态列表 (recommended or nearby), from the user's position, one page at a time.
 */
class GetSocialsBaseRequest(queryType: Int, nearQueryType: Int, longitude: String, latitude: String,
                            offset: Int, count: Int, topicId: String = "") : BaseRequest() {
    /** Which list: recommended, nearby ... */
    val queryType: Int = queryType
    /** For the nearby list: ordered by distance or by time */
    val nearQueryType: Int = nearQueryType
    val longitude: String = longitude
    val latitude: String = latitude
    val offset: Int = offset
    val count: Int = count
    /** Only socials of this topic; empty for all */
    val topicId: String = topicId
}
