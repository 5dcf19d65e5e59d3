/*
 * Drives a BaseFragment's paging from a RecyclerView that must use a LinearLayoutManager, or the
 * cast fails. Once the first visible item reaches a set distance from the end, it marks a load as
 * running, advances offset by count and calls fillData. It also toggles the refresh button once
 * the list scrolls past item 4.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.android.yooyang.util.Logger2

class BaseFragmentScrollListener internal constructor(
  private val baseFragment: BaseFragment
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int
  ) {

    // 获取layoutManager从而得到第一个可见的子条目的位置和条目总数
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
    val totalItemCount: Int = layoutManager.itemCount
    // onScrolled fires on every scroll step, so this can run several times while item 5 stays
    // first.
    if (firstVisibleItemPosition == 5) {
      baseFragment.statisticsTagOptionActivity()
    }
    // 当正在加载数据,停止操作
    if (baseFragment.isRunningGetData) {
      return
    }
    // 当到达集合中倒数第refreshPosition个条目时,加载更多数据
    if (firstVisibleItemPosition == totalItemCount - baseFragment.refreshPosition) {
      // The flag is set before fillData, so scroll events that arrive during the load return early
      // above.
      baseFragment.isRunningGetData = true
      Logger2.log("到了位置为：" + firstVisibleItemPosition + "后台加载数据")
      // Example: offset 0 and count 20 give fillData(20).
      baseFragment.offset += baseFragment.count
      Logger2.log("offset" + baseFragment.offset)
      baseFragment.fillData(baseFragment.offset)
    }
    // The button shows from position 5 onward; null buttons are skipped.
    if (firstVisibleItemPosition > 4) {
      baseFragment.btn_list_reflash?.visibility = View.VISIBLE
    } else {
      baseFragment.btn_list_reflash?.visibility = View.GONE
    }
  }

}
