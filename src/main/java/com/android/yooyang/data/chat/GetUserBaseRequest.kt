/*
 * Stores the findUID string passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class GetUserBaseRequest (findUID: String) : BaseRequest(){
    val findUID = findUID
}
