/*
 * A singleton error handler for recommendations that only prints the stack trace.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal object RecommendErrorLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}
