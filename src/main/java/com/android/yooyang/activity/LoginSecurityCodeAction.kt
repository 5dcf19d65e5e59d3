/*
 * Handles the security-code check: only when result is 0 and isRight is 1 does login continue with
 * the phone and code; every other case clears isLogin and shows a toast.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.login.model.CheckSecurityCodeInfo
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

class LoginSecurityCodeAction(private val activity: LoginActivity, private val phone: String,
                              private val code: String) :
        Action1<CheckSecurityCodeInfo> {

    override fun call(info: CheckSecurityCodeInfo) {
        if (info.result == 0) {
            if (info.isRight == 1) {
                activity.LoginWithMessage(phone, code)
            } else {
                activity.isLogin = false
                ToastUtils2.showShort(R.string.verificode_wrong)
            }
        } else {
            // With a non-zero result the server's reason is shown instead of the fixed wrong-code
            // text.
            activity.isLogin = false
            ToastUtils2.showShort(info.reason)
        }
    }
}
