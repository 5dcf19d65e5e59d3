/*
 * A completion callback that does nothing, for Rx subscriptions that need one.
 */
package com.android.yooyang.global.provider

import rx.functions.Action0

object EmptyAction:Action0 {
    override fun call() {
    }

}
