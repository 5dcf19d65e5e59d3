/*
 * Prints the stack trace of each stream error, then calls the login activity's reloadGetSecurity.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class LoginErrorAction<T>(private val activity: LoginActivity) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        activity.reloadGetSecurity()
    }
}
