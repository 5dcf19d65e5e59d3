/*
 * Rx success callback that passes each MomentResult straight to loadData on the given fragment.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.card.friend.MomentResult
import rx.functions.Action1

internal class AttentionCardLoader<T>(private val fragment: AttentionCardFragment) : Action1<MomentResult> {

    override fun call(result: MomentResult) {
        fragment.loadData(result)
    }
}
