package com.android.yooyang.activity

import rx.functions.Action0

/**
 * Completion callback of the bind-phone request; the result itself is handled by
 * ThirdVerifyResponseAction, so completion needs no further work.
 */
internal object BindPhoneCompletedAction : Action0 {
    override fun call() {
    }
}
