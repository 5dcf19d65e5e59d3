/*
 * Login success action that clears the activity's isLogin flag before calling loginSuccess. It
 * passes the server response together with the login name captured when this handler was built.
 */
package com.android.yooyang.activity

import com.android.yooyang.response.VerificationLoginResponse
import rx.functions.Action1

internal class LoginSuccessHandler(private val activity: LoginActivity, private val loginName: String) : Action1<VerificationLoginResponse> {

    override fun call(verificationLoginResponse: VerificationLoginResponse) {
        //登陆状态改为false
        activity.isLogin = false
        activity.loginSuccess(verificationLoginResponse, loginName)
    }
}
