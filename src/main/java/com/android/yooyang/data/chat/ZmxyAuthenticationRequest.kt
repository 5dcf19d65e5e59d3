/*
 * Stores the bizNo string passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class ZmxyAuthenticationRequest (bizNo: String): BaseRequest() {
    val bizNo = bizNo
}
