/*
 * Click listener that calls changeChooseSt(true) on ChooseTSActivity; ChooseTSSelectFalseListener
 * passes false.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseTSSelectTrueListener(private val activity: ChooseTSActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.changeChooseSt(true)
    }
}
