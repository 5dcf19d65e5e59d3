/*
 * Singleton Rx Action0 whose call does nothing, usable wherever a no-op callback is required.
 */
package com.android.yooyang.activity

import rx.functions.Action0

internal object EmptyAction : Action0 {
    override fun call() {

    }

}
