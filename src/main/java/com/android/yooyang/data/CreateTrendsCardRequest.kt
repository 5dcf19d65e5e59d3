package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 发布圈内动态: its text, the uploaded picture ids, where it was posted from and its topic.
 */
class CreateTrendsCardRequest(content: String, picIds: List<String>, longitude: String, latitude: String,
                              topicId: String) : BaseRequest() {
    val content: String = content
    val picIds: List<String> = picIds
    val longitude: String = longitude
    val latitude: String = latitude
    val topicId: String = topicId
}
