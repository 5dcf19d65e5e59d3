/*
 * Passes each scroll position to the fragment's optional onScrollListener, then stores it as the
 * fragment's firstVisiblePosition.
 */
package com.android.yooyang.activity.fragment.community

import com.android.yooyang.support.ScrollCallback

internal class CommunityTopicScrollCallback(private val fragment: CommunityTopicContentFragment) : ScrollCallback {

    override fun onScrollCallBack(position: Int) {
        fragment.onScrollListener?.onScrollCallBack(position)
        fragment.firstVisiblePosition = position
    }
}
