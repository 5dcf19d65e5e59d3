/*
 * Callback that hides the topic fragment's image shown before content and stops the swipe refresh
 * spinner if it is running.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import com.android.yooyang.R

internal class HideLoadingAction(private val fragment: CommunityTopicFragment) : () -> Unit {

    override fun invoke() {
        fragment.view!!.findViewById<ImageView>(R.id.iv_before_content).visibility = View.GONE
        // Needs the fragment's view; the !! access throws once that view is gone.
        if (fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing()) {
            fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
        }
    }
}
