/*
 * Success callback that clears isLogin first and then hands the response and account to
 * loginSuccess.
 */
package com.android.yooyang.activity

import com.android.yooyang.response.VerificationLoginResponse
import rx.functions.Action1

class LoginSuccessAction(private val activity: LoginActivity, private val account: String) :
        Action1<VerificationLoginResponse> {

    override fun call(response: VerificationLoginResponse) {
        activity.isLogin = false
        activity.loginSuccess(response, account)
    }
}
