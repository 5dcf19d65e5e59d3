/*
 * Ignores the emitted string and calls the activity's loadUI.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class PhoneLoadUiAction<T>(private val activity: PhoneActivity) : Action1<String> {
    override fun call(text: String) {
        activity.loadUI()
    }
}
