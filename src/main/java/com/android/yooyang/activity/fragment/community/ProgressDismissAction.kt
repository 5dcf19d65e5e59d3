/*
 * Rx completion callback that closes the essence fragment's progress indicator.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action0

internal class ProgressDismissAction(private val fragment: EssenceFragment) : Action0 {

    override fun call() {
        fragment.clossProgress()
    }
}
