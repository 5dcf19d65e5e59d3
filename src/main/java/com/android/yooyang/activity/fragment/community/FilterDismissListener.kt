/*
 * When the filter popup closes, resets the change-filter label so it shows only the exchange icon
 * on its right, with no left, top or bottom drawable.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R

internal class FilterDismissListener(private val fragment: NewEssenceFragement) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        (fragment.view!!.findViewById<View>(R.id.tv_change_filter) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exchange, 0)
    }
}
