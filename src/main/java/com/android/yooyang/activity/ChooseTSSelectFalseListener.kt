/*
 * Click listener that calls changeChooseSt(false) on ChooseTSActivity; ChooseTSSelectTrueListener
 * passes true.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseTSSelectFalseListener(private val activity: ChooseTSActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.changeChooseSt(false)
    }
}
