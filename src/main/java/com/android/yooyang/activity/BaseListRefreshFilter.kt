package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R
import f.h.a.b.b.a.s
import rx.functions.Func1

class BaseListRefreshFilter(private val activity: BaseListActivity) : Func1<Any, Any?>{

    override fun call(event: Any?): Any? {
        // Any event that is not an s, null included, fails the cast and throws.
        return isRefreshFinished(event as s)
    }

    // 刷新未完成，拦截后面的事件
    private fun isRefreshFinished(event: s): Boolean {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.list_swipe)
        // False while a refresh runs, so the event is dropped.
        return !layout.isRefreshing
    }
}
