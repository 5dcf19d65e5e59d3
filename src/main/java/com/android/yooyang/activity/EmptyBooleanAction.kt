/*
 * Rx action that ignores the Boolean it receives, serving as a no-op handler.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal object EmptyBooleanAction : Action1<Boolean> {
    override fun call(aBoolean: Boolean) {
        // no-op
    }
}
