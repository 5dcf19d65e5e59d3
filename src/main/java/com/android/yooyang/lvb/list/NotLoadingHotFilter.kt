/*
 * Drops scroll events while isLoading4GetHotList is true. HotListStartAction sets the flag, and
 * HotListFinishAction and HotListErrorAction clear it.
 */
package com.android.yooyang.lvb.list

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Func1

/**
 * 加载中时忽略滑动事件
 */
internal class NotLoadingHotFilter<T, R>(private val fragment: LVBListFragment) : Func1<RecyclerViewScrollEvent, Boolean> {

    override fun call(t: RecyclerViewScrollEvent): Boolean {
        return !fragment.isLoading4GetHotList
    }

}
