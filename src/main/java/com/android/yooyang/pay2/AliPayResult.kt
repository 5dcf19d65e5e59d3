/*
 * Exposes the Alipay SDK's raw result map through the ILesDoPayResult fields and supplies fixed
 * success and cancel status codes.
 */
package com.android.yooyang.pay2

import com.android.yooyang.paynew.protocol.ILesDoPayResult

class AliPayResult(private val rawResult: Map<String, String>) : ILesDoPayResult {

    /**
     * Each field is a live lookup in the map and is null when its key is absent.
     */
    override val result: String?
        get() = rawResult["result"]

    override val memo: String?
        get() = rawResult["memo"]

    override val resultStatus: String?
        get() = rawResult["resultStatus"]

    companion object {
        const val SUCCESS_CODE = "9000"
        const val CANCEL_CODE = "6001"
    }

    override val successCode: String?
        get() = SUCCESS_CODE
    override val cancelCode: String?
        get() = CANCEL_CODE
}
