package com.android.yooyang.paynew.protocol

import android.app.Activity
import rx.Observable

/**
 * R is the params type both methods take; T is what payAsync emits.
 */
interface PayService<T : ILesDoPayResult?, R : PayParams> {

    /**发起支付*/
    fun paySync(activity: Activity, params: R)

    /**发起网络请求*/
    fun payAsync(activity: Activity, params: R): Observable<T>
}
