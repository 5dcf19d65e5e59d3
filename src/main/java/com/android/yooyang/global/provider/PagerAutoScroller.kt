/*
 * On each tick the Rx action receives, moves the holder's banner pager one page forward with
 * animation. The Long value itself is ignored.
 */
package com.android.yooyang.global.provider

import com.android.yooyang.R
import com.android.yooyang.view.BannerViewPager
import rx.functions.Action1

/*
* 自动向后滚动
*/
class PagerAutoScroller<T>(val viewHolder: LiveBannerViewProvider.ViewHolder ): Action1<Long> {

    override fun call(l: Long) {
        viewHolder.view.findViewById<BannerViewPager>(R.id.view_pager)
                .setCurrentItem(
                        viewHolder.view.findViewById<BannerViewPager>(R.id.view_pager).currentItem + 1,
                        true)
    }
}
