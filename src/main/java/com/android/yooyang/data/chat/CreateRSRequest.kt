/*
 * Holds two strings and passes the fixed string "27" to BaseRequest's constructor.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.protocal.request.BaseRequest

class CreateRSRequest ( val actUserID: String, val interActType: String) : BaseRequest("27") {

}
