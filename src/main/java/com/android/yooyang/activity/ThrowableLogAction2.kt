/*
 * Rx error callback that only prints the throwable's stack trace.
 */
package com.android.yooyang.activity

import rx.functions.Action1

object ThrowableLogAction2 : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
