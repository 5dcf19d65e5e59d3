/*
 * Passes each Boolean emitted to it straight on to the activity's handleReq.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class HandleReqAction(var activity:UserSetPasswordActivity) :Action1<Boolean>

{

    override fun call(t: Boolean) {
        activity.handleReq(t)
    }
}
