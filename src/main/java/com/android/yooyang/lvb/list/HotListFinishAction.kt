/*
 * On completion, ends loading and clears isLoading4GetHotList so hot-list scroll events pass
 * again.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal class HotListFinishAction(private val fragment: LVBListFragment) : Action0 {
    override fun call() {
        fragment.comLoadData(false)
        fragment.isLoading4GetHotList = false
    }
}
