/*
 * Login error action. It prints the stack trace and reports RESULT_FAILURE_SERVER through the
 * DataErrorHandler singleton, whatever the actual throwable was. It then sets the activity's
 * isLogin flag back to false.
 */
package com.android.yooyang.activity

import com.android.yooyang.data.DataErrorHandler
import com.android.yooyang.data.DataResult
import rx.functions.Action1

internal class LoginErrorHandler2(private val activity: LoginActivity) : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
        DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER)
        activity.isLogin = false
    }
}
