/*
 * A no-op Action0 for callbacks where nothing needs to happen.
 */
package com.android.yooyang.global.provider

import rx.functions.Action0

object EmptyAction2: Action0 {
    override fun call() {}
}
