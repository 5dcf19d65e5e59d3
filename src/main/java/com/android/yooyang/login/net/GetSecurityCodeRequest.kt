package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks the server to send a security code to a phone number; type says what the code is for,
 * isChina and areaCode where the number is from.
 */
class GetSecurityCodeRequest(val uniqueDeviceToken: String, val type: Int, val isChina: Boolean, val userPhone: String,
                             val areaCode: String) : BaseRequest()
