package com.android.yooyang.social.interfaces

import android.support.v4.view.ViewPager

/**
 * What the community topic page (CommunityTopicFragment) tells the activity hosting it about its
 * inner topic pager: the page selected, the pager once its pages are in, and whether the topic tab
 * strip is to be shown in the activity's title bar (the page's own header scrolled away).
 */
interface OnSocialFragmentChangeListener {

    fun onPageSelected(position: Int)

    fun showTabInActivity(isEnable: Boolean, pager: ViewPager)

    fun viewPagerInitialized(pager: ViewPager)
}
