package com.android.yooyang.activity

import rx.functions.Action1

/**
 * An error handler that prints each received throwable's stack trace and does nothing more.
 */
internal object PrintStackTraceAction : Action1<Throwable> {

    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
