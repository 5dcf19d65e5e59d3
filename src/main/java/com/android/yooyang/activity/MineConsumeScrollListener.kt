/*
 * Paging scroll listener for MinePurchaseActivity's RecyclerView. On every scroll it reads the
 * last visible position and the item count. When the last item is on screen, no fetch is running
 * and isLastData is false, it requests the next page. It then logs an analytics event. The
 * activity's isRunningGetData, isLastData and offset fields are the shared state that gates and
 * positions each request.
 */
package com.android.yooyang.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.umeng.analytics.MobclickAgent

class MineConsumeScrollListener(private val activity: MinePurchaseActivity) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        //判断RecyclerView的状态
        val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()
        val totalItemCount = mLayoutManager.itemCount

        val NUM = activity.NUMBER / 2

        // Setting isRunningGetData before filldata keeps further scroll callbacks from issuing
        // duplicate requests until the activity clears it.
        if (!activity.isRunningGetData && !activity.isLastData) {
            if (totalItemCount - NUM - 3 < 0) {
                mLayoutManager.childCount
            }
            // With 40 items, this matches only when position 39 is visible.
            if (lastVisibleItem == totalItemCount - 1) {
                //搜索加载
                activity.isRunningGetData = true
                // The offset grows one page per load: with NUMBER 20, the offsets go 0, 20, 40,
                // and each value is passed to filldata with the activity's tab, searchUserId and
                // queryType.
                activity.offset += activity.NUMBER
                activity.filldata(activity.tab, activity.offset, activity.searchUserId, activity.queryType)
                MobclickAgent.onEvent(activity, "搜索无结果_推荐流上拉加载")
            }
        }
    }

}
