/*
 * Error callback for Rx subscriptions that only prints the throwable's stack trace.
 */
package com.android.yooyang.global.provider

import rx.functions.Action1

object PrintStackTraceAction:Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
