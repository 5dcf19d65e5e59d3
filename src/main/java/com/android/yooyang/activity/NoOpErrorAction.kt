/*
 * A single shared RxJava error callback that drops every Throwable it receives.
 */
package com.android.yooyang.activity

import rx.functions.Action1

/**
 * 空的Rxjava错误回调。
 */

internal object NoOpErrorAction : Action1<Throwable> {
    override fun call(error: Throwable) {
        // Don't do anything.
    }

}
