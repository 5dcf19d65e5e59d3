/*
 * Calls the login activity's reloadGetSecurity each time it runs.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal class LoginReloadAction(private val activity: LoginActivity) : Action0 {
    override fun call() {
        activity.reloadGetSecurity()
    }
}
