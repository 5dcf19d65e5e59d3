/*
 * Selection listener for a PickScrollView that writes the picked string into the tvGrade TextView,
 * found through the callback's owner.
 */
package com.android.yooyang.activity

import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.view.PickScrollView

class GradePickListener(private val callback: ChooseSearchListCallback):PickScrollView.onSelectListener {

    override fun onSelect(pickers: String) {
        var tvGrade = callback.owner.findViewById(R.id.tvGrade) as TextView
        tvGrade.text = pickers
    }

}
