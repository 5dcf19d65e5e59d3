package com.android.yooyang.activity

import rx.functions.Action0

/**
 * Completion callback of the security-code request; the result is handled by
 * ThirdVerifySeResultAction, so completion needs no further work.
 */
internal object SecurityCodeCompletedAction : Action0 {
    override fun call() {
    }
}
