/*
 * Picker listener that writes each selected string into the activity's tvGrade, which the confirm
 * handler later reads and returns.
 */
package com.android.yooyang.activity

import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.view.PickScrollView

class GradePickListener2(private val owner: ChooseSearchListCallback) : PickScrollView.onSelectListener {

    override fun onSelect(pickers: String) {
        owner.owner.findViewById<TextView>(R.id.tvGrade).setText(pickers)
    }
}
