/*
 * Keeps the year pick within the activity's limit. An index above yearlimit, such as 5 with a
 * limit of 3, resets the picker to "3年". Whether clamped or not, the activity then applies the
 * change.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.view.PickScrollView

class YearSelectListener(private val activity: EditDetailActivity) : PickScrollView.onSelectListener {
    override fun onSelect(pickers: String) {
        if (activity.getIndex(pickers) > activity.yearlimit) {
            val select = activity.yearlimit.toString() + "年"
            activity.findViewById<PickScrollView>(R.id.pickYear).setSelected(select)
        }
        activity.handeChangeNew()
    }
}
