/*
 * Data class carrying an outOrderId, inheriting whatever BaseRequest supplies.
 */
package com.android.yooyang.paynew.protocol

import com.android.yooyang.protocal.request.BaseRequest

data class VerifyPayRequest(val outOrderId: String) : BaseRequest()
