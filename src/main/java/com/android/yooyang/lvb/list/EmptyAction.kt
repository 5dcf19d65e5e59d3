/*
 * A stateless singleton Action0 whose call does nothing at all.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal object EmptyAction : Action0 {
    override fun call() {
    }
}
