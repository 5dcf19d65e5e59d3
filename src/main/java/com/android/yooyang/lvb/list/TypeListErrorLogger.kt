/*
 * A singleton error handler for the type list that only prints the stack trace.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal object TypeListErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
