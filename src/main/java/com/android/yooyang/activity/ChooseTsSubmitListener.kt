/*
 * Forwards any click on its view to the activity's comitUserInfo, whichever view was clicked.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseTsSubmitListener(private val activity: ChooseTSActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.comitUserInfo()
    }
}
