/*
 * Drives paging and a back-to-list button for the post list: each scroll reads the first visible
 * position, requests the next page near the end and toggles the button.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.android.yooyang.util.DialogUtil

internal class CommunityPostScrollListener(private val fragment: CommunityPostFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        // While a load is running, or after the last page, the method returns before the button
        // update as well.
        if (fragment.isRunningGetData) {
            return
        }
        if (fragment.isLastData) {
            return
        }
        // load the next page once the first visible item is seven or fewer before the end
        if (firstPos >= 0 && firstPos >= (recyclerView.adapter?.itemCount ?: 0) - 7) {
            fragment.isRunningGetData = true
            DialogUtil.noopMessage(fragment.activity!!.applicationContext, "到了位置为：$firstPos" + "后台加载数据")
            // The offset moves forward by one page before the fetch, so offset 0 with count 20
            // becomes fillData(20).
            fragment!!.offset += fragment.count
            fragment.fillData(fragment.offset)
        }
        // The button is shown from position 5 onward.
        if (firstPos > 4) {
            fragment.btn_list_reflash?.visibility = View.VISIBLE
        } else {
            fragment.btn_list_reflash?.visibility = View.GONE
        }
    }
}
