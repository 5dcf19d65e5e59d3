/*
 * Calls the LVBListFragment's handleScroll for each scroll event that reaches it, ignoring the
 * event's details.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Action1

internal class LVBScrollHandler<T>(private val fragment: LVBListFragment) : Action1<RecyclerViewScrollEvent> {
    override fun call(t: RecyclerViewScrollEvent) {
        fragment.handleScroll()
    }
}
