package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Logs a phone account in: loginType 1 with userPwd, loginType 3 with the SMS securityCode (the
 * other of the two is null).
 */
class VerificationLoginRequest(val uniqueDeviceToken: String, val loginType: Int, val userPhone: String,
                               val areaCode: String, val userPwd: String?, val securityCode: String?) : BaseRequest()
