/*
 * Callback that shows HotTopicActivity's swipe_refresh spinner: it looks up the SwipeRefreshLayout
 * and sets isRefreshing to true only when it is currently false.
 */
package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

internal class HotTopicShowRefreshTask(private val activity: HotTopicActivity) : () -> Unit {

    override fun invoke() {
        if (!(activity.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout).isRefreshing) {
            (activity.findViewById(R.id.swipe_refresh) as SwipeRefreshLayout).isRefreshing = true
        }
    }
}
