/*
 * On every scroll event, shows the back-to-top button while the social list's first visible item
 * is past position 0, and hides it at the top.
 */
package com.android.yooyang.activity.fragment.community

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import com.android.yooyang.R

class MomentsScrollListener internal constructor(
  private val momentsFragment: MomentsFragment
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int
  ) {
    val backTop = momentsFragment.view!!.findViewById<ImageButton>(R.id.ib_back_top)
    backTop.visibility = if (momentsFragment.mSocialListFragment!!.findFirstVisibleItemPosition() > 0) View.VISIBLE else View.GONE
  }

}
