/*
 * Reacts to a month pick by holding the date within the activity's year and month limits, then
 * asks the activity to update its day limit and apply the change.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.view.PickScrollView

class MonthSelectListener(private val activity: EditDetailActivity) : PickScrollView.onSelectListener {

    override fun onSelect(pickers: String) {
        val indexMonth = activity.getIndex(pickers)
        val indexYear = activity.getIndex(activity.findViewById<PickScrollView>(R.id.pickYear).getSelect())
        // Months are clamped only in the limit year: with indexYear equal to yearlimit, monthlimit
        // 5 and a month index of 7, the month picker is set back to 5月.
        if (indexYear == activity.yearlimit && indexMonth > activity.monthlimit) {
            activity.findViewById<PickScrollView>(R.id.pickMonth).setSelected(activity.monthlimit.toString() + "月")
        }
        activity.setlimitdayNew()
        activity.handeChangeNew()

    }
}
