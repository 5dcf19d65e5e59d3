/*
 * Reacts to app bar scrolling in the topic fragment. It stores each new vertical offset on the
 * fragment and stops a running refresh once the bar is fully expanded. It then lets the fragment
 * re-evaluate swipe refresh, and tells the host listener when the bar reaches its 118dp collapsed
 * position. The shared tabShown reference keeps the last reported state, so the host is notified
 * only when that state changes.
 */
package com.android.yooyang.activity.fragment.community

import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.view.CommunityToParentViewPager
import com.android.yooyang.wedget.tabstrip.TopicPagerSlidingTabStrip
import kotlin.jvm.internal.Ref

internal class AppBarOffsetListener(private val fragment: CommunityTopicFragment, private val tabShown: Ref.BooleanRef) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        //同样的offset值我们不做任何处理
        if (fragment.appbarVerticalOffset == verticalOffset) {
            return
        }
        fragment.appbarVerticalOffset = verticalOffset

        // Offset 0 means the app bar is fully expanded.
        if (verticalOffset == 0) {
            if (fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing) {
                fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setRefreshing(false)
            }
        }
        fragment.enableDisableSwipeRefresh()
        // The tab counts as shown only when the offset equals the exact negated pixel value of
        // 118dp; partial collapse counts as not shown.
        val tabShowing = verticalOffset == -CommonUtil.dip2px(fragment.context, 118)
        if (tabShowing == tabShown.element) {
            return
        }
        // This is updated even when no host listener is set.
        tabShown.element = tabShowing
        if (null != fragment.mOnFragmentSelectedListener) {
            fragment.mOnFragmentSelectedListener!!.showTabInActivity(tabShowing, fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics))
            // Leaving the collapsed position re-attaches the in-fragment strip to the pager and
            // recolors it for the current page.
            if (!tabShowing) {
                fragment.view!!.findViewById<TopicPagerSlidingTabStrip>(R.id.psts_topics).setViewPager(
                    fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics)
                )
                fragment.view!!.findViewById<TopicPagerSlidingTabStrip>(R.id.psts_topics).updateTabColors(
                    fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.vp_topics).currentItem,
                    R.color.c_4ca6e9, R.color.c_4ca6e9
                )
            }
        }
    }
}
