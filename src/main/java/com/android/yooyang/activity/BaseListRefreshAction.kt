package com.android.yooyang.activity

import f.h.a.b.b.a.s
import rx.functions.Action1

class BaseListRefreshAction(private val activity: BaseListActivity)
    : Action1<s> {

    override fun call(event: s) {
        // Marks the refresh as started before the data request goes out.
        activity.refreshStart()
        activity.getData()
    }
}
