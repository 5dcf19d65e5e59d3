package com.android.yooyang.activity

import android.support.v7.widget.RecyclerView
import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent
import rx.functions.Func1

class BaseListScrollFilter(private val activity: BaseListActivity) : Func1<Any, Boolean> {

    override fun call(data: Any?): Boolean {
        return filterScrollEvent(data as RecyclerViewScrollEvent)
    }

    private fun filterScrollEvent(event: RecyclerViewScrollEvent): Boolean {
        // The cast requires a() to return a RecyclerView, otherwise it throws.
        val listView = event.view() as RecyclerView
        return activity.filterScrollEvents(listView)
    }
}
