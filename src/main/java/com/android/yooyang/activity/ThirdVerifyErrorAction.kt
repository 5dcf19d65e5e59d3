/*
 * Prints the stack trace of each stream error, then calls the verification activity's
 * reloadGetSecurity.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class ThirdVerifyErrorAction<T>(private val activity: ThirdVerificationActivity) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        activity.reloadGetSecurity()
    }
}
