/*
 * Forwards each LoginResponse emitted by the stream to the verification activity's handleRequest.
 */
package com.android.yooyang.activity

import com.android.yooyang.login.LoginResponse
import rx.functions.Action1

internal class ThirdVerifyResponseAction<T>(private val activity: ThirdVerificationActivity) : Action1<LoginResponse> {
    override fun call(response: LoginResponse) {
        activity.handleRequest(response)
    }
}
