/*
 * Marks the hot list as loading, which makes NotLoadingHotFilter drop scroll events.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal class HotListStartAction(private val fragment: LVBListFragment) : Action0 {
    override fun call() {
        fragment.isLoading4GetHotList = true
    }
}
