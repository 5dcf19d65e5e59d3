/*
 * When the popup window closes, this puts the bottom-arrow drawable back on the right side of
 * tv_post_or_comment and clears the other three sides.
 */
package com.android.yooyang.activity

import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R

class DynmicDismissArrowReset(val activity:DynmicAdvancedActivity):PopupWindow.OnDismissListener{
    override fun onDismiss() {
        activity.findViewById<TextView>(R.id.tv_post_or_comment).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_toolbar_arrow_bottom, 0)
    }

}
