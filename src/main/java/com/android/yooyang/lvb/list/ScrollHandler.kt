/*
 * Calls the LiveFindTypeListFragment's handleScroll for every scroll event that reaches it,
 * ignoring the event's details.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Action1

internal class ScrollHandler<T>(private val fragment: LiveFindTypeListFragment) : Action1<RecyclerViewScrollEvent> {
    override fun call(t: RecyclerViewScrollEvent) {
        fragment.handleScroll()
    }
}
