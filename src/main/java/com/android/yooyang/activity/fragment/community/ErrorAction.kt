/*
 * Rx error callback that prints the stack trace and closes the essence fragment's progress
 * indicator.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

internal class ErrorAction<T>(private val fragment: EssenceFragment) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        fragment.clossProgress()
    }
}
