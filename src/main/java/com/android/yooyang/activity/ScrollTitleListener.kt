/*
 * Forwards each scroll change of a NestedScrollView to MineAdvancedActivity.showTitleBar, passing
 * only the new vertical offset.
 */
package com.android.yooyang.activity

import android.support.v4.widget.NestedScrollView

internal class ScrollTitleListener(private val activity: MineAdvancedActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int,
                                scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        activity.showTitleBar(scrollY)
    }
}
