package com.android.yooyang.activity

import rx.functions.Action1

/**
 * Error callback of the remove-account request; the outcome is not read, the error is printed.
 */
internal object RemoveAccountErrorAction : Action1<Throwable> {
    override fun call(error: Throwable?) {
        error?.printStackTrace()
    }
}
