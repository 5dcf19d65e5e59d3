package com.android.yooyang.activity

import f.h.a.b.b.a.s
import rx.functions.Func1

class BaseListLoadMoreFilter(private val activity: BaseListActivity) : Func1<Any?, Any?> {

    override fun call(event: Any?): Any? {
        // The event is only cast; the decision depends on isLastData alone.
        return hasMoreData(event as s)
    }

    // 无更多数据，拦截后面的事件
    private fun hasMoreData(event: s): Boolean {
        return !activity.isLastData()
    }
}
