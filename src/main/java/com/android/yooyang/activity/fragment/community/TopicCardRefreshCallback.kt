/*
 * Keeps the swipe-refresh spinner of the holder's fragment in step with the card refresh events.
 * Start turns it on and finish turns it off, each only when the state differs. The fragment view
 * must exist for every call.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

class TopicCardRefreshCallback(private val holder: TopicRefreshListener) : TopicCardFragment.RefreshListener {
    override fun onRefreshStart() {
        if (!holder.fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            holder.fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        }
    }

    override fun onRefreshFinish() {
        if (holder.fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
            holder.fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
    }
}
