/*
 * Error callback for the login request that prints the throwable, reports a generic server failure
 * through DataErrorHandler and clears the activity's isLogin flag.
 */
package com.android.yooyang.activity

import com.android.yooyang.data.DataErrorHandler
import com.android.yooyang.data.DataResult
import rx.functions.Action1

/**
 * 登录操作失败
 */
class LoginFailureAction(private val activity: LoginActivity) : Action1<Throwable> {

    override fun call(error: Throwable) {
        error.printStackTrace()
        DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER)
        activity.isLogin = false
    }
}
