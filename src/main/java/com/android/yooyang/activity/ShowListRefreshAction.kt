/*
 * Function object that starts the list_swipe refresh indicator and does nothing if it is already
 * showing; it is the counterpart of HideListRefreshAction.
 */
package com.android.yooyang.activity

import android.support.v4.widget.SwipeRefreshLayout
import com.android.yooyang.R

internal class ShowListRefreshAction(private val owner: BaseListActivity) : () -> Unit {
    override fun invoke() {
        if (!owner.findViewById<SwipeRefreshLayout>(R.id.list_swipe).isRefreshing()) {
            owner.findViewById<SwipeRefreshLayout>(R.id.list_swipe).setRefreshing(true)
        }
    }
}
