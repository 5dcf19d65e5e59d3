/*
 * Holds a phone number, region flag, area code and device token as a BaseRequest.
 */
package com.android.yooyang.login.net

import com.android.yooyang.protocal.request.BaseRequest

class GetReviewSecurityCodeRequest(val userPhone: String, val isChina: Boolean, val areaCode: String, val uniqueDeviceToken: String) : BaseRequest()
