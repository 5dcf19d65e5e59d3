/*
 * On every tick, looks up view_pager and scrolls it smoothly one page on, for example from page 5
 * to 6.
 */
package com.android.yooyang.adapter.provider

import android.support.v4.view.ViewPager
import com.android.yooyang.R
import rx.functions.Action1

internal class LiveEssanPageTicker(private val holder: LiveEssanProvider.LiveEssanViewHolder) : Action1<Long> {
    override fun call(tick: Long) {
            holder.itemView.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(holder.itemView.findViewById<ViewPager>(R.id.view_pager).currentItem + 1, true)
    }
}
