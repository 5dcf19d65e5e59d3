/*
 * Error action for verification requests: it prints the stack trace, then calls reloadGetSecurity
 * on ThirdVerificationActivity.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class VerificationErrorHandler(private val activity: ThirdVerificationActivity) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        activity.reloadGetSecurity()
    }
}
