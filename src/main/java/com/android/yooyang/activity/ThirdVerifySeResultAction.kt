/*
 * Forwards each ReusltInfo emitted by the stream to the verification activity's handleSeRequest.
 */
package com.android.yooyang.activity

import com.android.yooyang.live.model.ReusltInfo
import rx.functions.Action1

internal class ThirdVerifySeResultAction<T>(private val activity: ThirdVerificationActivity) : Action1<ReusltInfo> {
    override fun call(info: ReusltInfo) {
        activity.handleSeRequest(info)
    }
}
