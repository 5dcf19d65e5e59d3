/*
 * Updates the send-code view on each countdown tick with 60 minus the tick count plus "s", and
 * calls reloadSecurityShow(false) every time.
 */
package com.android.yooyang.activity

import android.view.View
import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView
import rx.functions.Action1

internal class LoginCountdownAction<T>(private val activity: LoginActivity) : Action1<Long> {
    override fun call(integer: Long) {
        val textView = activity.findViewById<View>(R.id.ctv_send_code) as CustomTextView
        // For example, tick 0 shows "60s" and tick 15 shows "45s".
        textView.setText((60 - integer).toString() + "s")
        activity.reloadSecurityShow(false)
    }
}
