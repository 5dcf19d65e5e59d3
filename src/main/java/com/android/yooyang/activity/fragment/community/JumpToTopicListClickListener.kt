/*
 * A click handler that ignores the clicked view and calls the topic fragment's jumpToTopicList.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class JumpToTopicListClickListener(private val fragment: CommunityTopicFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.jumpToTopicList()
    }
}
