/*
 * Sends a WeChat payment request through the WeChat SDK when the WeChat app is installed, and
 * otherwise shows a message dialog.
 */
package com.android.yooyang.pay2

import android.app.Activity
import com.android.yooyang.paynew.protocol.PayService
import com.android.yooyang.support.ConstantValue
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.Logger2
import rx.Observable

class WechatPayProvider : PayService<WxPayResult?, WechatPayRequest> {
    /**
     * 执行请求
     */
    override fun paySync(activity: Activity, payRequest: WechatPayRequest) {
        val iwxapi = PayManager.createWxApi()
        if (iwxapi.isWXAppInstalled()) {
            // The app is registered with the WeChat API before sendReq is called.
            iwxapi.registerApp(ConstantValue.WX_APP_ID)
            val req = payRequest.toPayReq()
            Logger2.e("wx pay req = $req")
            iwxapi.sendReq(req)
        } else {
            DialogUtil.showMessage(activity, "您没有安装微信")
        }
    }

    /**
     * WeChat only offers paySync, so this method always throws.
     */
    override fun payAsync(activity: Activity, payRequest: WechatPayRequest): Observable<WxPayResult?> {
        throw RuntimeException("微信支付暂不支持同步")
    }
}
