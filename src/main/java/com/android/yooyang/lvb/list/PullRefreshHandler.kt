/*
 * Drives pull-to-refresh for the LiveFindTypeListFragment. A pull is allowed only when the content
 * can be pulled down, and a refresh reloads the type list, the recommendations and the red packet.
 */
package com.android.yooyang.lvb.list

import android.view.View

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PullRefreshHandler internal constructor(private val fragment: LiveFindTypeListFragment) : PtrHandler {

    override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout,  content: View,  header: View): Boolean {
        return PtrDefaultHandler.checkContentCanBePulledDown(fragment.ptrFrame, content, header)
    }

    override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
        fragment.bottomView!!.setVisibility(View.GONE)
        fragment.isLast = false
        // Reset before the fetch so the type list restarts at offset 0, while the recommendations
        // keep their current recommendOffset.
        fragment.focusOffset = 0
        fragment.findLiveTypeList(fragment.focusOffset)
        fragment.findRcommendListInfo(fragment.recommendOffset)
        fragment.updataRedPacket()
    }

}
