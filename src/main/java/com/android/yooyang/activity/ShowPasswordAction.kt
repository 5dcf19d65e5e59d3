package com.android.yooyang.activity

import rx.functions.Action1

/**
 * Calls the activity's showPassword for every emitted item, ignoring the item's value.
 */
internal class ShowPasswordAction(var activity:UserSetPasswordActivity):Action1<Any> {
    override fun call(t: Any?) {
        activity.showPassword()
    }

}
