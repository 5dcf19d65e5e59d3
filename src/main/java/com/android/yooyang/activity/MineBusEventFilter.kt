package com.android.yooyang.activity

import rx.functions.Func1

/**
 * Lets through only the red-icon visibility events the mine page handles.
 */
class MineBusEventFilter : Func1<Any?, Boolean> {
    override fun call(event: Any?): Boolean {
        return event is MineAdvancedActivity.IntHolderOne || event is MineAdvancedActivity.IntHolderTwo
    }
}
