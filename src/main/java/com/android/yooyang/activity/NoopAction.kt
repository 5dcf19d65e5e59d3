/*
 * Rx Action0 that does nothing, for places that require a callback.
 */
package com.android.yooyang.activity

import rx.functions.Action0

object NoopAction : Action0 {

    override fun call() {}
}
