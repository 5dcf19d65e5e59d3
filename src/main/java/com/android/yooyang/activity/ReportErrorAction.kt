/*
 * Error handler that only prints the stack trace of each throwable.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal object ReportErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
