/*
 * Loads the next page of the fragment's list during scrolling. Each scroll event does nothing
 * while a load is running or after the last page, and otherwise checks the first visible position
 * against a fixed trigger index. When they match, it advances the offset by one page and calls
 * fillData.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.android.yooyang.util.DialogUtil

class LoadMoreScrollListener2(private val fragment: NewEssenceFragement) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val listLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastPosition = listLayoutManager.findFirstVisibleItemPosition()

        if (fragment.isRunningGetData) {
            return
        }

        if (fragment.isLastData) {
            return
        }
        // Start loading the next page once the list reaches 7 items before its end
        val totalcount = recyclerView.adapter?.let { it.itemCount - 7 }
        // With 40 items the target is 33, so the load fires only when the first visible position
        // is exactly 33; with no adapter nothing happens.
        if (totalcount != null) {
            if (lastPosition == totalcount) {
                // The running flag is set before the request, so further scroll events return
                // early until the fragment clears it.
                fragment.isRunningGetData = true

                DialogUtil.noopMessage(fragment.activity!!.getApplicationContext(), "到了位置为：" + lastPosition.toString() + "后台加载数据")
                fragment.offset += fragment.count
                fragment.fillData(fragment.offset)
            }
        }
    }
}
