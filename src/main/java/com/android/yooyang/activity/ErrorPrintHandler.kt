/*
 * Singleton Rx error action that prints the throwable's stack trace and does nothing else.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal object ErrorPrintHandler : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
