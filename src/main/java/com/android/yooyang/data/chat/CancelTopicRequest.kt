/*
 * Stores the topic id passed to the constructor as a property of this BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class CancelTopicRequest(topicId:String):BaseRequest(){
    val topicId= topicId
}
