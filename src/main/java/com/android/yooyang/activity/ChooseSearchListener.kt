package com.android.yooyang.activity

import f.h.a.c.fb
import rx.functions.Action1

internal class ChooseSearchListener(private val activity: ChooseSearchListActivity) : Action1<fb> {

    /**
     * Every fb event triggers hadleSearch; the event payload is not read.
     */
    override fun call(reqEvent: fb) {
        activity.hadleSearch()
    }
}
