/*
 * Rx error callback that only prints the throwable's stack trace.
 */
package com.android.yooyang.activity

import rx.functions.Action1

object ThrowableLogAction3 : Action1<Throwable> {
    override fun call(error: Throwable) {
        error.printStackTrace()
    }
}
