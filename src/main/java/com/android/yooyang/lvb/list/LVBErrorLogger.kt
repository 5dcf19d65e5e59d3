/*
 * A singleton error handler that only prints each Throwable's stack trace.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal object LVBErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
