/*
 * An RxJava Action1 that ignores the emitted value and calls showPasswordText, then showPassword,
 * on UserSetPasswordActivity.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class PasswordVisibilityAction<T> : Action1<Any> {

    private val activity: UserSetPasswordActivity

    constructor(activity: UserSetPasswordActivity) {
        this.activity = activity
    }

    override fun call(v: Any?) {
        activity.showPasswordText()
        activity.showPassword()
    }
}
