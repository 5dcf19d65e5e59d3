/*
 * Dismisses the popup stored by showBlackHintPopup, then finishes the given activity.
 */
package com.android.yooyang.util

import android.app.Activity
import android.view.View

internal class OnConfirmClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        BlackHintHelper.blackHintProfilePopupWindow.dismiss()
        activity.finish()
    }


}
