/*
 * Relays each LVBBean emitted by the stream to the LVBListFragment's loadData method.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.lvb.model.LVBBean

import rx.functions.Action1

internal class LVBDataAction<T>(private val fragment: LVBListFragment) : Action1<LVBBean> {
    override fun call(t: LVBBean) {
        fragment.loadData(t)
    }
}
