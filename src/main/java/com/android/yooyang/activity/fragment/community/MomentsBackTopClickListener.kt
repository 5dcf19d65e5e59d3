/*
 * Back-to-top click handler that scrolls the social list to the top and reloads its first page
 * with empty callbacks.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class MomentsBackTopClickListener(
  private val fragment: MomentsFragment
) : View.OnClickListener {

  override fun onClick(v: View?) {
    fragment.mSocialListFragment!!.scrollTop()
    fragment.mSocialListFragment!!.getSocials4FirstPage({ }, { })
  }

}
