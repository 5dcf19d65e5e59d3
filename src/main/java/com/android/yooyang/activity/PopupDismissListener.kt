/*
 * Closes the given PopupWindow when the view this listener is attached to is clicked.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.PopupWindow

/**
 * 关闭PopupWindow
 */
internal class PopupDismissListener(private val popupWindow: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
