/*
 * Pull-to-refresh hook for TopicFragment. checkFragmentCanDoRefresh alone decides whether a pull
 * may start, and a pull that starts calls reflashData.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class TopicPtrHandler(private val fragment: TopicFragment) : PtrHandler {

    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return fragment.checkFragmentCanDoRefresh()
    }

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        fragment.reflashData()
    }
}
