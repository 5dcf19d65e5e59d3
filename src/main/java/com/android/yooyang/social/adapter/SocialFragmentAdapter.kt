/*
 * Feeds a ViewPager a fixed list of fragments. Each page's tab title is the entry of titles at the
 * same index.
 */
package com.android.yooyang.social.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of the post-list fragments, one per title.
 */
class SocialFragmentAdapter(fm: FragmentManager?, private val fragments: List<Fragment>, private val titles: Array<String>) :
        FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles is indexed by page position, so it needs at least as many entries as fragments, or
     * this throws ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
