/*
 * Sizes grid cells for the LVBListFragment. Items of type LiveBanner,
 * LiveFindBean.AllTypeLiveInfo, LiveEmpty, LiveEssanList, LVBBean.TodayHotLiveBean,
 * LVBBean.DayRankingListBean, LVBBean or LiveTabList take the whole spanCount. Any other item, and
 * any position at or past items.size, takes one column.
 */
package com.android.yooyang.lvb.list

import android.support.v7.widget.GridLayoutManager

import com.android.yooyang.lvb.model.LVBBean
import com.android.yooyang.lvb.model.LiveBanner
import com.android.yooyang.lvb.model.LiveEmpty
import com.android.yooyang.lvb.model.LiveEssanList
import com.android.yooyang.lvb.model.LiveFindBean
import com.android.yooyang.lvb.model.LiveTabList

class LVBSpanSizeLookup internal constructor(private val fragment: LVBListFragment, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position < fragment.items.size) {
            val item = fragment.items[position]
            // With a spanCount of 2, a LiveBanner fills its row while unlisted items take 1 each,
            // so two of them sit side by side.
            if (item is LiveBanner) {
                spanCount
            } else if (item is LiveFindBean.AllTypeLiveInfo) {
                spanCount
            } else if (item is LiveEmpty) {
                spanCount
            } else if (item is LiveEssanList) {
                spanCount
            } else if (item is LVBBean.TodayHotLiveBean) {
                spanCount
            } else if (item is LVBBean.DayRankingListBean) {
                spanCount
            } else if (item is LVBBean) {
                spanCount
            } else if (item is LiveTabList) {
                spanCount
            } else 1
        } else 1
    }
}
