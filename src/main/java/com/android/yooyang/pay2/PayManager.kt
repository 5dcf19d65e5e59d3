/*
 * Entry point for two payment flows; each one takes a URL, parses it into a Uri and wraps that Uri
 * in the matching request type. Alipay runs as an Observable and reports its outcome to a
 * PayListener, while WeChat is a one-shot send with no callback here.
 */
package com.android.yooyang.pay2

import android.app.Activity
import android.net.Uri
import com.android.yooyang.paynew.protocol.LesDoPayError
import com.android.yooyang.paynew.protocol.PayProtocol
import com.android.yooyang.support.ConstantValue
import com.android.yooyang.util.LogHelper
import com.android.yooyang.util.SchedulerProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xabber.android.data.Application

object PayManager {
    /**
     * Creates a new WeChat API handle on the application context every time it is called.
     */
    fun createWxApi(): IWXAPI {
        return WXAPIFactory.createWXAPI(Application.instance, ConstantValue.WX_APP_ID)
    }

    private fun payAlipayRequest(activity: Activity, payRequest: AliPayRequest, callBack: PayProtocol.PayListener) {
        AliPayProvider().payAsync(activity, payRequest)
                .compose(SchedulerProvider.applySchedulers<Any>())
                .subscribe({
                    LogHelper.log("pay sucess")
                    callBack.onSuccess()
                }) { throwable ->
                    val payError = if (throwable is LesDoPayError) throwable else LesDoPayError()
                    LogHelper.log("pay error status = " + payError.status + " , msg = " + payError.msg)
                    callBack.onError(payError)
                }
    }

    fun payAlipay(activity: Activity, url: String, callBack: PayProtocol.PayListener) {
        val uri = Uri.parse(url)
        payAlipayRequest(activity, AliPayRequest(uri), callBack)
    }

    private fun payWechatRequest(activity: Activity, payRequest: WechatPayRequest) {
        WechatPayProvider().paySync(activity, payRequest)
    }

    fun payWechat(activity: Activity, url: String) {
        val uri = Uri.parse(url)
        payWechatRequest(activity, WechatPayRequest(uri))
    }
}
