/*
 * An Rx error action that prints each received throwable's stack trace.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal object PrintStackTraceAction2 : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }

}
