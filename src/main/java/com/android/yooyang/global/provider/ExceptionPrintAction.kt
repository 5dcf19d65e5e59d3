/*
 * An error handler that just prints the received Throwable's stack trace.
 */
package com.android.yooyang.global.provider

import rx.functions.Action1

object ExceptionPrintAction: Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
