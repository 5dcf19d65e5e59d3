/*
 * Stores one topic id string on a BaseRequest subclass, shaped like CancelTopicRequest.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class TopicRequest(topicId :String):BaseRequest(){
    val topicId = topicId
}
