/*
 * A stateless singleton Action0 whose call performs no work.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal object LVBEmptyAction : Action0 {
    override fun call() {
    }
}
