/*
 * Rx completion step that ends the topic fragment's refresh when it is called.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action0

private class TopicRefreshAction(private val fragment: CommunityTopicFragment) : Action0{
    override fun call() {
        fragment.refreshEnd.invoke()
    }

}
