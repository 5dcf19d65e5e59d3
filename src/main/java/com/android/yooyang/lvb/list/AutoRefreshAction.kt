/*
 * An RxJava Action1 that calls the fragment's autoRefresh and ignores the emitted value.
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal class AutoRefreshAction<T>(private val fragment: LiveFindTypeListFragment) : Action1<Void> {
    override fun call(t: Void?) {
        fragment.autoRefresh()
    }
}
