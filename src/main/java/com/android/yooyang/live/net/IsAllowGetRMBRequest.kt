package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks whether the current user may withdraw earnings now; only the common parameters are sent.
 */
class IsAllowGetRMBRequest : BaseRequest()
