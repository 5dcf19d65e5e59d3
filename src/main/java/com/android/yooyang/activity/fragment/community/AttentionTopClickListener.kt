/*
 * On click, scrolls the fragment back to the top first, then reloads its data.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View

internal class AttentionTopClickListener(private val fragment: AttentionCardFragment) : View.OnClickListener {

  override fun onClick(view: View?) {
    fragment.returnTop()
    fragment.reflashData()
  }

}
