/*
 * Passes a scroll event only when the LiveFindTypeListFragment's filterScrollEvent accepts the
 * event's RecyclerView. LVBScrollEventFilter is the LVBListFragment counterpart.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Func1

internal class ScrollEventFilter<T, R>(private val fragment: LiveFindTypeListFragment) : Func1<RecyclerViewScrollEvent, Boolean> {

    override fun call(t: RecyclerViewScrollEvent): Boolean {
        return fragment.filterScrollEvent(t.view())
    }

}
