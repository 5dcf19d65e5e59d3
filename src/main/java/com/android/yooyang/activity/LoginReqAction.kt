/*
 * Passes each Boolean from the stream to the activity's handleReq unchanged.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class LoginReqAction<T>(private val activity: LoginActivity) : Action1<Boolean> {
    override fun call(aBoolean: Boolean) {
        activity.handleReq(aBoolean)
    }
}
