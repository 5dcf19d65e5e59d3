/*
 * An Rx error action that prints the stack trace and skips null.
 */
package com.android.yooyang.global.provider

import rx.functions.Action1

object StackTracePrinter : Action1<Throwable> {
    override fun call(e: Throwable?) {
        e?.printStackTrace()
    }
}
