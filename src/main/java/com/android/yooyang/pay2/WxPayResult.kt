/*
 * Adapts a WeChat SDK BaseResp to ILesDoPayResult. resultStatus is the error code as a string,
 * while successCode and cancelCode return the constants "0" and "-2". No member returns
 * FAILURE_STATUS.
 */
package com.android.yooyang.pay2

import com.android.yooyang.paynew.protocol.ILesDoPayResult
import com.tencent.mm.opensdk.modelbase.BaseResp

class WxPayResult(private val resp: BaseResp) : ILesDoPayResult {

    override val memo: String?
        get() = resp.errStr

    override val resultStatus: String?
        get() = resp.errCode.toString()

    override val result: String?
        get() = resp.transaction

    override val successCode: String?
        get() = SUCCESS_STATUS

    override val cancelCode: String?
        get() = CANCEL_STATUS

    fun getOpenId():String? {
        return  resp.openId
    }

    companion object {
        const val SUCCESS_STATUS = "0"
        const val FAILURE_STATUS = "-1"
        const val CANCEL_STATUS = "-2"
    }

}
