/*
 * Paging listener for TopicFragment's list. On every scroll it reports statistics when item 5 is
 * first visible. Unless a load is running, it requests the next page at a fixed distance from the
 * end.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.android.yooyang.util.Logger2

class TopicScrollListener2(private val fragment: TopicFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val count = layoutManager.itemCount
        // This check runs before the loading guard, so it fires even while a page is being
        // fetched.
        if (firstPos == 5) {// report statistics when item 5 becomes the first visible one
            fragment.statisticsTagOptionActivity()
        }

        if (fragment.isRunningGetData) {
            return
        }
        // The match is exact: with 30 items and refreshPosition 10, only firstPos 20 loads, and
        // offset then grows by count before fillData.
        if (firstPos == count.minus(fragment.refreshPosition)) {
            fragment.isRunningGetData = true
            Logger2.log("到了位置为：$firstPos" + "后台加载数据")
            fragment.offset += fragment.count
            Logger2.log("offset" + fragment.offset)
            fragment.fillData(fragment.offset)
        }
    }
}
