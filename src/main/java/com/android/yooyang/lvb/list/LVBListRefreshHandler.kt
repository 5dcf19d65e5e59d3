/*
 * Handles pull-to-refresh for the live list fragment: the pull frame first asks checkCanDoRefresh
 * whether a pull may start, then calls onRefreshBegin. That method resets the fragment's paging
 * state and reloads the first page.
 */
package com.android.yooyang.lvb.list

import android.text.TextUtils
import android.view.View

import com.umeng.analytics.MobclickAgent

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 刷新事件，暂时只有下拉刷新
 */
class LVBListRefreshHandler(private val fragment: LVBListFragment) : PtrHandler {

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View,
                                   header: View): Boolean {
        // The check runs against the fragment's own ptrFrame, not the frame argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(fragment.ptrFrame, content, header)
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        MobclickAgent.onEvent(fragment.activity, "直播流刷新方式V4_0_下拉加载")
        // Hides the bottom view and clears last and offset so loading restarts at page one;
        // bottomView must be non-null here.
        fragment.bottomView!!.visibility = View.GONE
        fragment.last = false
        fragment.offset = 0
        // 类型为空时按热门页签加载
        if (!TextUtils.isEmpty(fragment.type) && !TextUtils.equals(fragment.type, LVBListFragment.TAB_HOT_TYPE)) {
            // Any type other than hot, empty or find reloads nothing.
            if (TextUtils.equals(fragment.type, LVBListFragment.TAB_FIND_TYPE)) {
                fragment.findAllTypeLiveListInfo()
            }
        } else {
            // The offset is always 0 at this point because of the reset above.
            fragment.findLiveListInfoV5(fragment.offset)
        }
    }
}
