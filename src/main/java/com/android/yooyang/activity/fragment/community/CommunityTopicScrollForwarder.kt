/*
 * Relays every scroll position to the fragment's onScrollListener when one is set, and records
 * that position in firstVisiblePosition.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.support.ScrollCallback

internal class CommunityTopicScrollForwarder(private val fragment: CommunityTopicContentFragment) : ScrollCallback {
    override fun onScrollCallBack(position: Int) {
        fragment.onScrollListener?.onScrollCallBack(position)
        fragment.firstVisiblePosition = position
    }
}
