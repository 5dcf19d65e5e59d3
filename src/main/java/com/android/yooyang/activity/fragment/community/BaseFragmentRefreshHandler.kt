/*
 * Adapts a BaseFragment to the pull-to-refresh frame. The frame asks the fragment whether a pull
 * may start, and a started refresh calls the fragment's reflashData.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class BaseFragmentRefreshHandler internal constructor(
  private val baseFragment: BaseFragment
) : PtrHandler {

  override fun checkCanDoRefresh(
    frame: PtrFrameLayout,
    content: View,
    header: View
  ): Boolean {
    return baseFragment.checkFragmentCanDoRefresh()
  }

  override fun onRefreshBegin(frame: PtrFrameLayout) {
    baseFragment.reflashData()
  }

}
