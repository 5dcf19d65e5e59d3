/*
 * Rx success callback that passes a loaded CommunityInfo and the reload flag to the
 * CommunityPostFragment. It then requests hot data at the fragment's current offset.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.domain.newcard.CommunityInfo
import rx.functions.Action1

internal class CommunityInfoLoadAction<T>(
  private val fragment: CommunityPostFragment,
  private val reload: Boolean
) : Action1<CommunityInfo> {

  override fun call(t: CommunityInfo) {
    fragment.loadCommunityData(t, reload)
    fragment.fillHotDataByType(fragment.offset)
  }

}
