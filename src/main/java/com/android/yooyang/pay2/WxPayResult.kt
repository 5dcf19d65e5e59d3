package com.android.yooyang.pay2

import com.android.yooyang.paynew.protocol.ILesDoPayResult
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * errCode is exposed as a decimal string so callers can compare it with SUCCESS_STATUS or
 * CANCEL_STATUS.
 */
class WxPayResult(private val resp: BaseResp) : ILesDoPayResult {

    override fun getMemo(): String? {
        return resp.errStr
    }

    override fun getResultStatus(): String? {
        return  resp.errCode.toString()
    }

    override fun getResult(): String? {
        return  resp.transaction
    }

    override fun getSuccessCode(): String? {
        return  SUCCESS_STATUS
    }

    override fun getCancelCode(): String? {
        return CANCEL_STATUS
    }

    fun getOpenId():String? {
        return  resp.openId
    }

    companion object {
        const val SUCCESS_STATUS = "0"
        const val FAILURE_STATUS = "-1"
        const val CANCEL_STATUS = "-2"
    }

}
