package com.android.yooyang.activity

import android.support.v7.widget.RecyclerView
import f.h.a.b.b.a.s
import rx.functions.Func1

class BaseListScrollFilter(private val activity: BaseListActivity) : Func1<Any, Any> {

    override fun call(data: Any?): Any? {
        return filterScrollEvent(data as s)
    }

    private fun filterScrollEvent(event: s): Boolean {
        // The cast requires a() to return a RecyclerView, otherwise it throws.
        val listView = event.a() as RecyclerView
        return activity.filterScrollEvents(listView)
    }
}
