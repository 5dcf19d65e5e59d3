/*
 * Rx callback that passes each LoginResponse, null included, unchanged to handleRequest of the
 * UserSetPasswordActivity it was built with.
 */
package com.android.yooyang.activity

import com.android.yooyang.login.LoginResponse
import rx.functions.Action1

// 处理账号绑定的返回结果
internal class HandleRequestAction<T>(private val activity: UserSetPasswordActivity) : Action1<LoginResponse>{
    override fun call(response: LoginResponse?) {
        activity.handleRequest(response)
    }
}
