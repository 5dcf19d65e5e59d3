/*
 * Passes each emitted LiveFindBean unchanged to the LVBListFragment's loadData4Find method.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.lvb.model.LiveFindBean

import rx.functions.Action1

internal class FindLoadAction<T>(private val fragment: LVBListFragment) : Action1<LiveFindBean> {
    override fun call(t: LiveFindBean) {
        fragment.loadData4Find(t)
    }
}
