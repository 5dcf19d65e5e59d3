package com.android.yooyang.paynew.protocol

import android.app.Activity
import rx.Observable

/**
 * R is the params type both methods take; T is what request emits.
 */
interface PayService<T : ILesDoPayResult, R : PayParams> {

    /**发起支付*/
    fun startPay(activity: Activity, params: R)

    /**发起网络请求*/
    fun request(activity: Activity, params: R): Observable<T>
}
