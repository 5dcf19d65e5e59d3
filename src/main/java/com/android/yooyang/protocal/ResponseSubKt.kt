/*
 * Adds subscribeLD to Observable, which checks each item's result code. Zero goes to onNext. Any
 * other code goes to onError when it is an OnDataErrorActions, or to DataErrorHandler when onError
 * is the default OnErrorNoActions.
 */
package com.android.yooyang.protocal

import com.android.yooyang.data.DataErrorHandler
import com.android.yooyang.data.DataResult
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.util.Logger2
import rx.Observable
import rx.Subscription
import rx.functions.Action1

/**
 * 用于校验 返回码  是否合法
 * 正常  执行 onNext
 * 否则交由 onError 处理，默认调用 DataErrorHandler
 */
public inline fun <T : ReusltInfo> Observable<T>.subscribeLD(onError: Action1<Throwable> = OnErrorNoActions(), crossinline onNext: (T) -> Unit): Subscription {

    return subscribe({ info: T ->
        if (info.result == 0)
            onNext(info)
        else if (onError is OnDataErrorActions)
            onError.call(info)
        else if (onError is OnErrorNoActions)
            // The default handler path reports a generic server failure.
            DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER)
    }, {
        // Stream Throwables reach onError whatever its subtype.
        onError.call(it)
    }, {
        Logger2.d("请求完成")
    })


}
