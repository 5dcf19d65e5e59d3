/*
 * Click listener that closes the popup window it was built with.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.PopupWindow

internal class PopupDismissClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View) {
        window.dismiss()
    }
}
