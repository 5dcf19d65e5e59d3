/*
 * Rx success callback that passes each CommunityInfo to the essence fragment's loadCommunityData,
 * together with the refresh flag fixed at construction.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.newcard.CommunityInfo
import rx.functions.Action1

internal class CommunityDataAction<T>(private val fragment: EssenceFragment, private val isRefresh: Boolean) : Action1<CommunityInfo> {

    override fun call(communityInfo: CommunityInfo) {
        fragment.loadCommunityData(communityInfo, isRefresh)
    }
}
