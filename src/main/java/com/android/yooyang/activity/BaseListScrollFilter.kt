/*
 * Rx predicate that takes the RecyclerView out of each scroll event and lets the activity's
 * filterScrollEvents decide whether the event passes.
 */
package com.android.yooyang.activity

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent
import rx.functions.Func1

class BaseListScrollFilter(private val activity: BaseListActivity) : Func1<Any, Boolean> {

    override fun call(data: Any?): Boolean {
        return filterScrollEvent(data as RecyclerViewScrollEvent)
    }

    private fun filterScrollEvent(event: RecyclerViewScrollEvent): Boolean {
        return activity.filterScrollEvents(event.view())
    }
}
