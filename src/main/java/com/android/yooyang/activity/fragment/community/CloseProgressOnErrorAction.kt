/*
 * Rx error handler that prints the stack trace and then closes the fragment's progress, so a
 * failed request still ends loading.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

internal class CloseProgressOnErrorAction<T>(private val fragment: CommunityPostFragment) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        fragment.clossProgress()
    }
}
