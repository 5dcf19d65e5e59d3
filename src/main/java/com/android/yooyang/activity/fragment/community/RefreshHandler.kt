/*
 * Pull-to-refresh handler that defers to the post fragment: it asks the fragment whether a refresh
 * may start and, once a pull begins, reloads the fragment's data.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class RefreshHandler(private val fragment: CommunityPostFragment): PtrHandler {
    override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout, view: View, view1: View): Boolean {
      return  fragment.checkFragmentCanDoRefresh()
    }

    override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
        fragment.reflashData()
    }

}
