/*
 * Drops every scroll event while isLoadingFocus is true. SetLoadingFocusAction sets the flag, and
 * the finish and error actions clear it.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Func1

/**
 * 加载中时忽略滑动事件
 */
internal class NotLoadingFocusFilter<T, R>(private val fragment: LiveFindTypeListFragment) : Func1<RecyclerViewScrollEvent, Boolean> {
    override fun call(t: RecyclerViewScrollEvent): Boolean {
        return !fragment.isLoadingFocus
    }
}
