/*
 * Lets a scroll event through only when the fragment's filterScrollEvent accepts the RecyclerView
 * that produced it.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Func1

internal class LVBScrollEventFilter<T, R>(private val fragment: LVBListFragment) : Func1<RecyclerViewScrollEvent, Boolean> {
    override fun call(t: RecyclerViewScrollEvent): Boolean {
        return fragment.filterScrollEvent(t.view())
    }
}
