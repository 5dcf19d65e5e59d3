/*
 * Accepts only objects that are ListEventMarker instances; null is rejected.
 */
package com.android.yooyang.lvb.list

import rx.functions.Func1

internal object ListEventFilter : Func1<Any?, Boolean> {
    override fun call(obj: Any?): Boolean {
        return obj is ListEventMarker
    }
}
