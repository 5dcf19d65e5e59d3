/*
 * Rx callback that hides the given post fragment's progress display when it is invoked.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action0

internal class CloseProgressAction(private val fragment: CommunityPostFragment) : Action0 {
    override fun call() {
        fragment.clossProgress()
    }
}
