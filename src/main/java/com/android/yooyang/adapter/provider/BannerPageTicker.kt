/*
 * On each timer tick, moves a holder's view_pager one page forward with smooth scrolling, ignoring
 * the tick value.
 */
package com.android.yooyang.adapter.provider

import android.support.v4.view.ViewPager
import com.android.yooyang.R
import rx.functions.Action1

internal class BannerPageTicker(private val holder: LiveEssanViewProvider.ViewHolder) : Action1<Long> {
    override fun call(tick: Long) {
        holder.itemView.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(holder.itemView.findViewById<ViewPager>(R.id.view_pager).currentItem + 1, true)
    }
}
