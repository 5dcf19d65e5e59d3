/*
 * Requests a type-4 block for the stored id; a null id is sent as "null".
 */
package com.android.yooyang.util

import android.app.Activity
import android.view.View

internal class OnBlackClickListener(private val targetId: Int?, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        BlackHintHelper.requestBlack(4, "" + targetId, activity)
    }

}
