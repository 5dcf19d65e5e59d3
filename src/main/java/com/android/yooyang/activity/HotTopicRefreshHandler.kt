/*
 * Pull-to-refresh handler that reloads whichever HotTopicActivity tab is showing. Page 0 reloads
 * the social fragment's first page over refreshStart to refreshEnd; any other page reloads the
 * post fragment.
 */
package com.android.yooyang.activity

import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

internal class HotTopicRefreshHandler(private val owner: HotTopicActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // While no fragments have been added, the pull gesture triggers no reload.
        if (owner.fragments.size > 0) {
            if (owner.findViewById<ViewPager>(R.id.vp_topics).getCurrentItem() == 0) {
                owner.mSocialFragment.getSocials4FirstPage(owner.refreshStart, owner.refreshEnd)
            } else {
                owner.mPostFragment.reflashData()
            }
        }
    }
}
