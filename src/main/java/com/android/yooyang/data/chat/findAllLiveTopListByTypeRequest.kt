/*
 * Stores the integer topListType passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class findAllLiveTopListByTypeRequest(topListType:Int) : BaseRequest() {
    val topListType=topListType
}
