/*
 * Rx error handler that prints each throwable's stack trace to standard error.
 */
package com.android.yooyang.adapter.provider

import rx.functions.Action1

internal object BannerErrorLogAction : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
    }

}
