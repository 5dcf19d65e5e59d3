/*
 * On a tab click, reloads the page the topic pager is showing. A social page scrolls to the top
 * and reloads with the fragment's refresh start and end callbacks. Any other page scrolls to the
 * top and calls reflashData. The back-to-top button is then hidden.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.ImageButton
import com.android.yooyang.R
import com.android.yooyang.view.CommunityToParentViewPager

internal class TopicTabClickListener(private val fragment: CommunityTopicFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The pager's current item is used as an index into socialFragments, so the two must stay
        // in the same order.
        if (fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].isSocial) {
            fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment1?.scroll2Top()
            fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment1?.getSocials4FirstPage(fragment.refreshStart, fragment.refreshEnd)
        } else {
            fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment2?.scrollToTop()
            fragment.socialFragments[fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem].fragment2?.reflashData()
        }
        fragment.view!!.findViewById<ImageButton>(R.id.ib_back_top).visibility = View.GONE
    }
}
