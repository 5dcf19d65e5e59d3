/*
 * Mirrors a topic card fragment's refresh lifecycle onto the activity's swipe_refresh indicator: a
 * start shows the spinner and a finish hides it.
 */
package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.community.TopicCardFragment

class HotTopicCardCallback(private val owner: HotTopicActivity) : TopicCardFragment.RefreshListener {

    override fun onRefreshStart() {
        // Checked first so that a start arriving while the spinner is already showing does not set
        // it again.
        if (!owner.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing()) {
            owner.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(true)
        }
    }

    override fun onRefreshFinish() {
        // Likewise, a finish with no spinner showing leaves the layout alone.
        if (owner.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing()) {
            owner.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
        }
    }
}
