/*
 * Rx error step for topic loading: it prints the stack trace and ends the refresh, with no retry.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action1

private class TopicLoadErrorAction<T>(private val fragment: CommunityTopicFragment) : Action1<Throwable> {

    override fun call(it: Throwable) {
        it.printStackTrace()
        fragment.refreshEnd.invoke()
    }
}
