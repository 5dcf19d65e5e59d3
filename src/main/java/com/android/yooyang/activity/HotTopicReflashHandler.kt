/*
 * Rx action that ignores the received integer, including null, and makes the activity's
 * mPostFragment reload its data.
 */
package com.android.yooyang.activity

import rx.functions.Action1

internal class HotTopicReflashHandler(private val activity: HotTopicActivity) : Action1<Int> {

    override fun call(integer: Int?) {
        activity.mPostFragment.reflashData()
    }
}
