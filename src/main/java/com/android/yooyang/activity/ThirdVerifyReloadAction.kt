/*
 * Calls the verification activity's reloadGetSecurity each time the action runs.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal class ThirdVerifyReloadAction(private val activity: ThirdVerificationActivity) : Action0 {
    override fun call() {
        activity.reloadGetSecurity()
    }
}
