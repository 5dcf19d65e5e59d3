/*
 * Runs an Alipay payment through the Alipay SDK inside an RxJava Observable. The SDK's raw result
 * map is turned into an AliPayResult, which then becomes either one emitted value or a
 * LesDoPayError.
 */
package com.android.yooyang.pay2

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.android.yooyang.paynew.protocol.LesDoPayError
import com.android.yooyang.paynew.protocol.PayService
import com.android.yooyang.utilcode.util.LogUtils
import rx.Observable

class AliPayProvider : PayService<AliPayResult, AliPayRequest> {
    /**
     * 执行请求
     */
    override fun payAsync(activity: Activity, payRequest: AliPayRequest): Observable<AliPayResult> {
        // Nothing runs until something subscribes, and the blocking SDK call then happens on the
        // subscribing thread.
        val payObservable = Observable.create(Observable.OnSubscribe<AliPayResult> { subscriber ->
            LogUtils.e("payObservable run on thread = " + Thread.currentThread().name)
            val alipay = PayTask(activity)
            // The request's toString() supplies the encoded order string, and true is passed as
            // the SDK's flag for showing a loading indicator.
            val rawResult = alipay.payV2(payRequest.toString(), true)
            val payResult = parseResult(rawResult)
            if (payResult.isSuccess) {
                subscriber.onNext(payResult)
            } else {
                subscriber.onError(LesDoPayError(payResult.resultStatus, payResult.memo))
            }
            subscriber.onCompleted()
        })

        return payObservable
    }

    /**
     * Alipay only offers the Observable path, so this method always throws.
     */
    override fun paySync(activity: Activity, payRequest: AliPayRequest) {
        throw RuntimeException("支付宝支付暂不支持异步支付")
    }

    /**
     * 解析响应
     */
    private fun parseResult(result: Map<String, String>): AliPayResult {
        return AliPayResult(result)
    }
}
