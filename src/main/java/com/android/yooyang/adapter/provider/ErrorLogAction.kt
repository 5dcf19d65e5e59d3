/*
 * Rx error callback that prints each received throwable's stack trace.
 */
package com.android.yooyang.adapter.provider

import rx.functions.Action1

object ErrorLogAction : Action1<Throwable> {
    override fun call(e: Throwable) {
        e.printStackTrace()
    }
}
