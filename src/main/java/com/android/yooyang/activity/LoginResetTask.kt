/*
 * Rx Action0 that sets LoginActivity's isLogin flag back to false when invoked.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal class LoginResetTask(private val activity: LoginActivity) : Action0 {

    override fun call() {
        activity.isLogin = false
    }
}
