/*
 * Hides the given guide overlay layout with View.GONE on any click.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.FrameLayout

class GuideViewDismissListener(private val layout: FrameLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        layout.visibility = View.GONE
    }
}
