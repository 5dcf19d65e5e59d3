/*
 * Handles a tap on the back-to-top button. It scrolls every page fragment to the top, reloads the
 * first page of only the page now shown, and then hides the button.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.ImageButton

import com.android.yooyang.R
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.view.CommunityToParentViewPager

internal class ScrollToTopClickListener(private val fragment: NewEssenceFragement) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragmentCount = fragment.fragments.size
        for (i in 0 until fragmentCount) {
            // Every entry must be an OtherSocialListFragment; any other type makes this cast
            // throw.
            val followFragment = fragment.fragments[i] as OtherSocialListFragment
            followFragment.scroll2Top()
        }
        val fragmentList = fragment.fragments
        val viewPager = fragment.view!!.findViewById<CommunityToParentViewPager>(R.id.view_pager)
        val hotFragment = fragmentList[viewPager.currentItem] as OtherSocialListFragment
        // The page index comes from the pager's current item, and the reload passes the fragment's
        // refreshStart and refreshEnd values.
        hotFragment.getSocials4FirstPage(fragment.refreshStart,fragment.refreshEnd)

        //隐藏返回顶部
        val btBackTop = fragment.view!!.findViewById<ImageButton>(R.id.ib_back_top)
        btBackTop.visibility = View.GONE
    }
}
