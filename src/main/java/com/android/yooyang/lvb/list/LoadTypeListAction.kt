/*
 * Forwards each emitted LiveTypeList unchanged to the LiveFindTypeListFragment's loadData method.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.lvb.model.LiveTypeList

import rx.functions.Action1

internal class LoadTypeListAction<T>(private val fragment: LiveFindTypeListFragment) : Action1<LiveTypeList> {
    override fun call(t: LiveTypeList) {
        fragment.loadData(t)
    }
}
