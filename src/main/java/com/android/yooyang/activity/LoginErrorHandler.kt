/*
 * Error action that sets LoginActivity.isLogin back to false, then prints the throwable's stack
 * trace.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class LoginErrorHandler<T>(private val owner: LoginActivity) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        owner.isLogin = false
        throwable.printStackTrace()
    }
}
