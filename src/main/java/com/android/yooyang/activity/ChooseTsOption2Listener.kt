/*
 * Forwards any click on its view to the activity's handleClick with option 2.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseTsOption2Listener(private val activity: ChooseTSActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.handleClick(2)
    }
}
