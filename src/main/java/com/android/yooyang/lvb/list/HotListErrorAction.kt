/*
 * On a hot-list error, prints it, ends loading and clears isLoading4GetHotList, which reopens
 * NotLoadingHotFilter.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal class HotListErrorAction<T>(private val fragment: LVBListFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
        fragment.comLoadData(false)
        fragment.isLoading4GetHotList = false
    }
}
