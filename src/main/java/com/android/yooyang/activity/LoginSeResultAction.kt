/*
 * Forwards each ReusltInfo emitted by the stream to the login activity's handleSeRequest.
 */
package com.android.yooyang.activity

import com.android.yooyang.live.model.ReusltInfo
import rx.functions.Action1

internal class LoginSeResultAction<T>(private val activity: LoginActivity) : Action1<ReusltInfo> {
    override fun call(reusltInfo: ReusltInfo) {
        activity.handleSeRequest(reusltInfo)
    }
}
