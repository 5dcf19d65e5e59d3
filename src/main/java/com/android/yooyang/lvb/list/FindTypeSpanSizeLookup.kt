/*
 * Gives each grid position a span width based on the type of the fragment's item there.
 * LiveInfoList items take 3, InterestLiverInfo items take 2, InterestListInfo and LiveEmpty items
 * take 6, and any other item takes 3.
 */
package com.android.yooyang.lvb.list

import android.support.v7.widget.GridLayoutManager

import com.android.yooyang.live.net.InterestListInfo
import com.android.yooyang.live.net.InterestLiverInfo
import com.android.yooyang.lvb.model.LiveEmpty
import com.android.yooyang.lvb.model.LiveInfoList

class FindTypeSpanSizeLookup internal constructor(private val fragment:LiveFindTypeListFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        if (position < fragment.items.size) {
            val item = fragment.items[position]
            if (item is LiveInfoList) {
                return 3
            } else if (item is InterestLiverInfo) {
                return 2
            } else if (item is InterestListInfo) {
                return 6
            } else if (item is LiveEmpty) {
                return 6
            }
            return 3
        }
        // Positions at or past items.size get 6, the same width as InterestListInfo items.
        return 6
    }
}
