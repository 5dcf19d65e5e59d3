/*
 * Rx error callback: prints the failure's stack trace, then calls clossProgress on the given
 * fragment.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

internal class AttentionCardErrorHandler<T>(private val fragment: AttentionCardFragment) : Action1<Throwable> {

    override fun call(e: Throwable) {
        e.printStackTrace()
        fragment.clossProgress()
    }
}
