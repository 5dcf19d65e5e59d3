/*
 * Passes each emitted InterestListInfo, without transforming it, to the LiveFindTypeListFragment's
 * loadRecommendData method.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.live.net.InterestListInfo

import rx.functions.Action1

internal class LoadRecommendAction<T>(private val fragment: LiveFindTypeListFragment) : Action1<InterestListInfo> {
    override fun call(t: InterestListInfo) {
        fragment.loadRecommendData(t)
    }
}
