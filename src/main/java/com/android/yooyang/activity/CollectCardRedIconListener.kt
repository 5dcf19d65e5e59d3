/*
 * Passes each red-icon status from the topic list straight to the visibility of the
 * iv_collect_red_icon view.
 */
package com.android.yooyang.activity

import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.activity.fragment.profile.TopicListFragment

class CollectCardRedIconListener(private val activity: CollectCardAdvancedActivity) : TopicListFragment.RedIconListener {
    override fun onRedIconChanged(status: Int) {
        // status must be a View visibility constant such as VISIBLE or GONE.
        activity.findViewById<ImageView>(R.id.iv_collect_red_icon).visibility = status
    }
}
