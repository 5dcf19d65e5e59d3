/*
 * Clamps a date picker whenever a picker reports a selection. If the selected year and month equal
 * the activity's yearlimit and monthlimit, and setlimitdayNew returns more than daylimt, the day
 * picker is forced back to daylimt. handeChangeNew then runs on every selection.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.view.PickScrollView

class YearMonthDayListener(private val activity: EditDetailActivity) : PickScrollView.onSelectListener {

    override fun onSelect(pickers: String) {
        val limt = activity.setlimitdayNew()


        if (activity.getIndex((activity.findViewById(R.id.pickYear) as PickScrollView).select) == activity.yearlimit) {
            if (activity.getIndex((activity.findViewById(R.id.pickMonth) as PickScrollView).select) == activity.monthlimit) {

                // Example: with daylimt 15 and limt 20, the day picker is set to "15日".
                if (limt > activity.daylimt) {
                    (activity.findViewById(R.id.pickDay) as PickScrollView).setSelected(activity.daylimt.toString() + "日")
                }
            }
        }
        activity.handeChangeNew()
    }
}
