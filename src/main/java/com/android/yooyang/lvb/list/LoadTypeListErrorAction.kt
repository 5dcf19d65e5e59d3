/*
 * On a type-list error, prints it, ends loading and clears isLoadingFocus so NotLoadingFocusFilter
 * reopens.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal class LoadTypeListErrorAction<T>(private val fragment: LiveFindTypeListFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
        fragment.comLoadData(false)
        fragment.isLoadingFocus = false
    }
}
