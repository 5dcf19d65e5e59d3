/*
 * Stores the regId string passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class SetMIRegidRequest(regId:String):BaseRequest(){
    val regId=regId
}
