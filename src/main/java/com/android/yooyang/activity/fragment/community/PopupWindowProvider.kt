/*
 * Function object that builds a new PopupWindow on each invocation through the fragment's
 * initPopupWindow.
 */
package com.android.yooyang.activity.fragment.community

import android.widget.PopupWindow

internal class PopupWindowProvider(
  private val fragment: NewEssenceFragement
) : () -> PopupWindow {

  override fun invoke(): PopupWindow {
    return fragment.initPopupWindow()
  }
}
