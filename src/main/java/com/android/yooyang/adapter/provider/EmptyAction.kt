/*
 * Stateless Rx no-op callback, usable wherever an Action0 is required.
 */
package com.android.yooyang.adapter.provider

import rx.functions.Action0

object EmptyAction : Action0 {
    override fun call() {
    }
}
