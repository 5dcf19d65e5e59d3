package com.android.yooyang.adapter.tab

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages of tab fragments with their tab titles. Pages and titles are appended; the caller calls
 * notifyDataSetChanged afterwards.
 */
class LocationTabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

    private val fragments = ArrayList<Fragment>()

    private val tabTitles = ArrayList<String>()

    fun appendList(list: List<Fragment>) {
        fragments.addAll(list)
    }

    fun appendTabList(list: List<String>) {
        tabTitles.addAll(list)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? =
            if (position < tabTitles.size) tabTitles[position] else null
}
