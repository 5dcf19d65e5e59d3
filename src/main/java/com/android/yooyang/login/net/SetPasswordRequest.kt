package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Sets (or resets) the password of a phone account with the security code sent to that phone;
 * also used to bind a phone to a third-party account. type says which of these it is. The two
 * device ids come from the anti-fraud SDKs; either may be null.
 */
class SetPasswordRequest(val uniqueDeviceToken: String, val type: Int, val userPhone: String, val userPwd: String,
                         val securityCode: Int, val shumeiDeviceId: String?, val antfraudDeviceId: String? = null) : BaseRequest()
