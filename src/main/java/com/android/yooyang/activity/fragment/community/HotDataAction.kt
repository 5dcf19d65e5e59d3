/*
 * Rx action that hands each PostCardInfo a request emits to the fragment's loadHotData.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.newcard.PostCardInfo

import rx.functions.Action1

internal class HotDataAction<T>(private val fragment: CommunityPostFragment) : Action1<PostCardInfo> {
    override fun call(cardInfo: PostCardInfo) {
        fragment.loadHotData(cardInfo)
    }
}
