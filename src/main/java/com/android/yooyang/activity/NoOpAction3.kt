/*
 * Shared stateless Action0 that does nothing when called, for use as an empty callback.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal object NoOpAction3 : Action0 {

    override fun call() {}
}
