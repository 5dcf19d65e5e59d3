/*
 * Rx action that, for each scroll event reaching it, first marks the list as refreshing and then
 * asks the activity to load data.
 */
package com.android.yooyang.activity

import com.jakewharton.rxbinding.support.v7.widget.RecyclerViewScrollEvent
import rx.functions.Action1

class BaseListRefreshAction(private val activity: BaseListActivity)
    : Action1<RecyclerViewScrollEvent> {

    override fun call(event: RecyclerViewScrollEvent) {
        activity.refreshStart()
        activity.getData()
    }
}
