/*
 * Advances the banner pager in the holder by one page with smooth scrolling each time it is
 * called; the emitted Long value is ignored.
 */
package com.android.yooyang.global.provider

import com.android.yooyang.R
import com.android.yooyang.view.BannerViewPager
import rx.functions.Action1

class AutoScrollAction(private val viewHolder: BannerViewProvider.BannerViewHolder): Action1<Long> {
    override fun call(t: Long?) {
        viewHolder.view.findViewById<BannerViewPager>(R.id.view_pager).setCurrentItem(viewHolder.view.findViewById<BannerViewPager>(R.id.view_pager).getCurrentItem() + 1, true) }
}
