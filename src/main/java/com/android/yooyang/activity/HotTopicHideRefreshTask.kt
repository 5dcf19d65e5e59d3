/*
 * Callback that stops HotTopicActivity's swipe_refresh spinner: it looks up the SwipeRefreshLayout
 * and sets isRefreshing to false only when it is currently true.
 */
package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

internal class HotTopicHideRefreshTask(private val activity: HotTopicActivity) : () -> Unit {

    override fun invoke() {
        if ((activity.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout).isRefreshing) {
            (activity.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout).isRefreshing = false
        }
    }
}
