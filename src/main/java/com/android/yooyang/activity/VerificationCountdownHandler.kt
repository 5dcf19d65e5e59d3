/*
 * Countdown tick action for ThirdVerificationActivity. On each emitted count, it rewrites the
 * ctv_send_code view with the seconds remaining. It also sets the text colour and stroke colour to
 * the c_c4d5d9 colour resource.
 */
package com.android.yooyang.activity

import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView
import rx.functions.Action1

internal class VerificationCountdownHandler(private val activity: ThirdVerificationActivity) : Action1<Long> {

    /**
     * The label shows 60 minus the tick: tick 0 shows "60s" and tick 59 shows "1s".
     */
    override fun call(aLong: Long) {
        (activity.findViewById(R.id.ctv_send_code) as CustomTextView).text = (60 - aLong).toString() + "s"
        (activity.findViewById(R.id.ctv_send_code) as CustomTextView).setTextColor(activity.resources.getColorStateList(R.color.c_c4d5d9))
        (activity.findViewById(R.id.ctv_send_code) as CustomTextView).setStroke_Color(R.color.c_c4d5d9)
    }
}
