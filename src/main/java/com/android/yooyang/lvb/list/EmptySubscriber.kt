/*
 * A subscriber that discards every value and completion and only prints the stack trace of errors.
 */
package com.android.yooyang.lvb.list

import rx.Subscriber

class EmptySubscriber internal constructor() : Subscriber<Any>() {
    override fun onNext(t: Any) {
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
