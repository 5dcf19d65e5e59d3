/*
 * Callback that starts the topic fragment's swipe refresh spinner, and sets it only when it is not
 * already refreshing.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

internal class ShowRefreshAction(private val fragment: CommunityTopicFragment) : () -> Unit {

    override fun invoke() {
        if (!fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing()) {
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(true)
        }
    }
}
