/*
 * Rx action that finishes LoginActivity only when the event is exactly "RegisterPhoneActivity_
 * finish()".
 */
package com.android.yooyang.activity

import android.text.TextUtils
import rx.functions.Action1

internal class LoginRegisterFinishListener(private val activity: LoginActivity) : Action1<Any?> {

    override fun call(o: Any?) {
        // The unchecked cast throws ClassCastException for null or non-String events, so upstream
        // must emit strings only.
        if (TextUtils.equals("RegisterPhoneActivity_ finish()", o as String)) {
            activity.finish()
        }
    }
}
