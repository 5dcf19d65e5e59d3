/*
 * Request payload that extends BaseRequest with one read-only bonusId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class GetSendBonusUserInfoRequest(val bonusId : String): BaseRequest()
