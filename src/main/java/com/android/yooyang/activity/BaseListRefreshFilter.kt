/*
 * Rx predicate that blocks scroll events while the list's SwipeRefreshLayout reports it is
 * refreshing, and passes them once it is idle.
 */
package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R
import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent
import rx.functions.Func1

class BaseListRefreshFilter(private val activity: BaseListActivity) : Func1<Any, Boolean>{

    override fun call(event: Any?): Boolean {
        return isRefreshFinished(event as RecyclerViewScrollEvent)
    }

    // 刷新未完成，拦截后面的事件
    private fun isRefreshFinished(event: RecyclerViewScrollEvent): Boolean {
        // The layout is looked up again on every call, so the activity must hold a
        // SwipeRefreshLayout with id list_swipe whenever events arrive.
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.list_swipe)
        return !layout.isRefreshing
    }
}
