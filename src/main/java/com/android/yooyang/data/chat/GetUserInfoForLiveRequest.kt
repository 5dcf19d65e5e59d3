/*
 * Stores the findUserId string passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class GetUserInfoForLiveRequest(findUserId:String):BaseRequest(){
    val findUserId=findUserId
}
