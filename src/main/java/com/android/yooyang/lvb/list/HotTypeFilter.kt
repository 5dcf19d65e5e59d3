/*
 * Passes a scroll event only while the fragment's type equals TAB_HOT_TYPE. The contents of the
 * event itself are never inspected.
 */
package com.android.yooyang.lvb.list

import android.text.TextUtils

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent

import rx.functions.Func1

/**
 * 只处理热门tab的滑动事件
 */
internal class HotTypeFilter<T, R>(private val fragment: LVBListFragment) : Func1<RecyclerViewScrollEvent, Boolean> {

    override fun call(t: RecyclerViewScrollEvent): Boolean {
        return TextUtils.equals(fragment.type, LVBListFragment.TAB_HOT_TYPE)
    }

}
