/*
 * Rx callback that moves the listener card's pager forward one page with smooth scrolling on each
 * emission; the emitted Long is ignored.
 */
package com.android.yooyang.adapter.provider

import com.android.yooyang.R
import com.android.yooyang.view.WrapContentHeightViewPager
import rx.functions.Action1

class AutoScrollAction(private val holder: ListenerCardProvider.ListenerCardViewHolder) : Action1<Long> {
    override fun call(l: Long?) {
        holder.view.findViewById<WrapContentHeightViewPager>(R.id.vp).setCurrentItem(holder.view.findViewById<WrapContentHeightViewPager>(R.id.vp).currentItem + 1, true)
    }
}
