/*
 * Handles pull-to-refresh on the topic screen by reloading whichever page the pager currently
 * shows. A social page reloads its first page for the fragment's refresh range, and a topic card
 * page reloads its data. When there are no pages yet, it fetches the banners and topic list
 * instead.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R
import com.android.yooyang.view.CommunityToParentViewPager

class TopicRefreshListener(internal val fragment: CommunityTopicFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (fragment.socialFragments.size > 0) {
            // The pager's current index selects the entry, so it must be within the
            // socialFragments list.
            if (fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].isSocial) {
                fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment1?.getSocials4FirstPage(
                    fragment.refreshStart, fragment.refreshEnd
                )
            } else {
                val topicCardFragment =
                    fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment2
                // The callback is attached only if the page has none yet, so later refreshes reuse
                // it.
                if (topicCardFragment != null && topicCardFragment.getOnRefreshListener() == null) {
                    topicCardFragment.setOnRefreshListener(TopicCardRefreshCallback(this))
                }
                topicCardFragment?.reflashData()
            }
        } else {
            fragment.getTopicBanners()
            fragment.getTopicList()
        }
    }
}
