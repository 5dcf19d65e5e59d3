/*
 * Reads WeChat payment fields from a URI's query parameters and copies them onto a PayReq for the
 * WeChat SDK.
 */
package com.android.yooyang.pay2

import android.net.Uri
import com.android.yooyang.paynew.protocol.PayParams
import com.tencent.mm.opensdk.modelpay.PayReq

class WechatPayRequest(private val uri: Uri?) : PayParams {
    private fun getAppId(): String? {
        return uri?.getQueryParameter("appid")
    }

    private fun getExtData(): String? {
        return uri?.getQueryParameter("extData")
    }

    private fun getNonceStr(): String? {
        return uri?.getQueryParameter("noncestr")
    }

    private fun getPackageName(): String? {
        return uri?.getQueryParameter("package")
    }

    private fun getPartnerId(): String? {
        return uri?.getQueryParameter("partnerid")
    }

    private fun getPrepayId(): String? {
        return uri?.getQueryParameter("prepayid")
    }

    private fun getSign(): String? {
        return uri?.getQueryParameter("sign")
    }

    private fun getTimestamp(): String? {
        return uri?.getQueryParameter("timestamp")
    }

    /**
     * Each value is copied as read, with no checks, so a null URI or a missing parameter leaves
     * that PayReq field null. The query key package fills packageValue, and noncestr fills
     * nonceStr.
     */
    fun toPayReq(): PayReq {
        val req = PayReq()
        req.appId = getAppId()
        req.partnerId = getPartnerId()
        req.prepayId = getPrepayId()
        req.nonceStr = getNonceStr()
        req.timeStamp = getTimestamp()
        req.packageValue = getPackageName()
        req.sign = getSign()
        req.extData = getExtData()
        return req
    }
}
