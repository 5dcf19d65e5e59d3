/*
 * Shows the back-to-top button in the fragment's view while the reported scroll position is above
 * zero, and removes it from layout at zero or below.
 */
package com.android.yooyang.activity.fragment.community

import android.view.View
import android.widget.ImageButton

import com.android.yooyang.R
import com.android.yooyang.support.ScrollCallback

internal class BackTopVisibilityListener(private val fragment: NewEssenceFragement) : ScrollCallback {
    override fun onScrollCallBack(position: Int) {
        val btBackTop = fragment.view!!.findViewById<ImageButton>(R.id.ib_back_top)
        btBackTop.visibility = if (position > 0) View.VISIBLE else View.GONE
    }
}
