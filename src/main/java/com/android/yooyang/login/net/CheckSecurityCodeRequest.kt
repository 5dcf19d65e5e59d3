package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks the server whether securityCode is the code it sent to userPhone for the given type (the
 * same type the code was asked with in GetSecurityCodeRequest).
 */
class CheckSecurityCodeRequest(val userPhone: String, val securityCode: String, val type: Int, val areaCode: String) : BaseRequest()
