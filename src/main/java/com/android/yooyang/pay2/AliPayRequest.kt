/*
 * Wraps an Alipay order URI, reads each signed order field from its query string, and rebuilds
 * those fields into the order string that is handed to the Alipay SDK. Every getter returns null
 * when the URI is null or the parameter is absent.
 */
package com.android.yooyang.pay2

import android.net.Uri
import com.android.yooyang.paynew.protocol.PayParams
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

class AliPayRequest(private val uri: Uri?) : PayParams {

    private fun getAlipayRootCertSn(): String? {
        return uri?.getQueryParameter("alipay_root_cert_sn")
    }

    private fun getAlipaySdk(): String? {
        return uri?.getQueryParameter("alipay_sdk")
    }

    private fun getAppCertSn(): String? {
        return uri?.getQueryParameter("app_cert_sn")
    }

    private fun getAppId(): String? {
        return uri?.getQueryParameter("app_id")
    }

    private fun getBizContent(): String? {
        return uri?.getQueryParameter("biz_content")
    }

    private fun getCharset(): String? {
        return uri?.getQueryParameter("charset")
    }

    private fun getFormat(): String? {
        return uri?.getQueryParameter("format")
    }

    private fun getMethod(): String? {
        return uri?.getQueryParameter("method")
    }

    private fun getNotifyUrl(): String? {
        return uri?.getQueryParameter("notify_url")
    }

    private fun getReturnUrl(): String? {
        return uri?.getQueryParameter("return_url")
    }

    private fun getSign(): String? {
        return uri?.getQueryParameter("sign")
    }

    private fun getSignType(): String? {
        return uri?.getQueryParameter("sign_type")
    }

    private fun getTimestamp(): String? {
        return uri?.getQueryParameter("timestamp")
    }

    private fun getVersion(): String? {
        return uri?.getQueryParameter("version")
    }

    /**
     * Parses biz_content as JSON and reads out_trade_no from it, throwing JSONException if that
     * key is missing.
     */
    @Throws(JSONException::class)
    fun getOutTradeNo(): String? {
        val bizContent = JSONObject(getBizContent())
        return bizContent.getString("out_trade_no")
    }

    /**
     * Fields are written in this fixed order, and each value is encoded again because
     * getQueryParameter returns decoded text. Through string concatenation, a missing field shows
     * up as the literal text null.
     */
    override fun toString(): String {
        return ("alipay_root_cert_sn=" + getAlipayRootCertSn()?.urlEncode()
                + "&app_cert_sn=" + getAppCertSn()?.urlEncode()
                + "&alipay_sdk=" + getAlipaySdk()?.urlEncode()
                + "&app_id=" + getAppId()?.urlEncode()
                + "&method=" + getMethod()?.urlEncode()
                + "&format=" + getFormat()?.urlEncode()
                + "&charset=" + getCharset()?.urlEncode()
                + "&sign_type=" + getSignType()?.urlEncode()
                + "&sign=" + getSign()?.urlEncode()
                + "&timestamp=" + getTimestamp()?.urlEncode()
                + "&version=" + getVersion()?.urlEncode()
                + "&notify_url=" + getNotifyUrl()?.urlEncode()
                + "&biz_content=" + getBizContent()?.urlEncode())
    }

    /**
     * The value is trimmed before encoding, and spaces are encoded as +, so " a b " becomes a+b
     * and {"x":1} becomes %7B%22x%22%3A1%7D.
     */
    private fun String.urlEncode(): String {
        return URLEncoder.encode(this.trim(), "UTF-8")
    }
}
