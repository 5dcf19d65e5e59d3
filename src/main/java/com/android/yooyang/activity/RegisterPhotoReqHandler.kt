package com.android.yooyang.activity

import f.h.a.c.fb
import rx.functions.Action1

internal class RegisterPhotoReqHandler(private val activity: RegisterPhotoActivity) : Action1<fb> {

    /**
     * Any fb event triggers handleReq; the event's contents are not read.
     */
    override fun call(reqEvent: fb) {
        activity.handleReq()
    }
}
