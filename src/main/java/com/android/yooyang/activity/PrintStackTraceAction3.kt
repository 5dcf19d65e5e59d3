/*
 * Shared error action that prints the throwable's stack trace; a null throwable fails with
 * NullPointerException.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal object PrintStackTraceAction3 : Action1<Throwable> {
    override fun call(t: Throwable?) {
        t!!.printStackTrace()
    }
}
