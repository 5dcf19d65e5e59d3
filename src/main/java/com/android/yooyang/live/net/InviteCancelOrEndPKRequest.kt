/*
 * BaseRequest subclass whose only added field is a nullable pkId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class InviteCancelOrEndPKRequest(val pkId: String?) : BaseRequest()
