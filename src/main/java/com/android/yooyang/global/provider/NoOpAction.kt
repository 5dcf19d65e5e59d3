/*
 * A shared Rx action that does nothing when it is called.
 */
package com.android.yooyang.global.provider

import rx.functions.Action0

object NoOpAction : Action0{
    override fun call() {
    }
}
