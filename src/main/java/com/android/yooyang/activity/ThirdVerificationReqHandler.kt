/*
 * Rx action that forwards each received Boolean unchanged to ThirdVerificationActivity.handleReq.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class ThirdVerificationReqHandler(private val activity: ThirdVerificationActivity) : Action1<Boolean> {

    override fun call(aBoolean: Boolean) {
        activity.handleReq(aBoolean)
    }
}
