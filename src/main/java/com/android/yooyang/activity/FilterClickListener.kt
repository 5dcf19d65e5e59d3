/*
 * Passes a clicked TextView, together with the stored root view, to the activity's changeFilter;
 * clicks on any other view type are ignored.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.TextView

/**
 * 过滤按钮点击监听
 */

internal class FilterClickListener(private val activity: DynmicAdvancedActivity, private val rootView: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (v !is TextView) return
        activity.changeFilter(v, rootView)
    }
}
