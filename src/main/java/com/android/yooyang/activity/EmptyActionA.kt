/*
 * Stateless Rx Action0 that does nothing, for callers that must pass a callback.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal object EmptyActionA : Action0 {
    override fun call() {
        // no-op
    }
}
