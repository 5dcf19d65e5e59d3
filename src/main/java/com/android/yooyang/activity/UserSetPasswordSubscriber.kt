/*
 * Subscriber that hands each boolean result to the activity's handleProfileReq; errors are only
 * printed and completion is ignored.
 */
package com.android.yooyang.activity

import rx.Subscriber

class UserSetPasswordSubscriber(private val activity: UserSetPasswordActivity)
    : Subscriber<Boolean>() {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(isSend: Boolean) {
        activity.handleProfileReq(isSend)
    }
}
