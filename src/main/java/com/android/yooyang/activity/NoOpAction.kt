/*
 * A single shared Action0 whose call does nothing.
 */
package com.android.yooyang.activity

import rx.functions.Action0

/**
 * 空的Rxjava回调。
 */

internal object NoOpAction : Action0 {
    override fun call() {
    }
}
