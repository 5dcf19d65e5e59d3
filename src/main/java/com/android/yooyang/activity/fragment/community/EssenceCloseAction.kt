/*
 * Rx completion callback that ends the fragment's loading state through clossProgress.
 */
package com.android.yooyang.activity.fragment.community

import rx.functions.Action0

class EssenceCloseAction(val fragment: EssenceFragment) : Action0 {
    override fun call() {
        fragment.clossProgress()
    }
}
