/*
 * Rx predicate that passes scroll events on only while the activity's isLastData flag is false;
 * the event is cast but its contents are not used.
 */
package com.android.yooyang.activity

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent
import rx.functions.Func1

class BaseListLoadMoreFilter(private val activity: BaseListActivity) : Func1<Any?, Boolean> {

    override fun call(event: Any?): Boolean {
        return hasMoreData(event as RecyclerViewScrollEvent)
    }

    // 无更多数据，拦截后面的事件
    private fun hasMoreData(event: RecyclerViewScrollEvent): Boolean {
        return !activity.isLastData
    }
}
