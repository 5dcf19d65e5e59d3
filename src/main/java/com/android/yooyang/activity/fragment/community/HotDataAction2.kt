/*
 * Rx success callback that hands each PostCardInfo to the essence fragment's loadHotData method.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.newcard.PostCardInfo
import rx.functions.Action1

internal class HotDataAction2<T>(private val fragment: EssenceFragment) : Action1<PostCardInfo> {

    override fun call(postCardInfo: PostCardInfo) {
        fragment.loadHotData(postCardInfo)
    }
}
