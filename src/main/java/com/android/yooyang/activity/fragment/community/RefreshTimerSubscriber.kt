/*
 * Receives timer ticks for EssenceFragment and requests a community refresh only while the
 * fragment is not running a load.
 */
package com.android.yooyang.activity.fragment.community

import rx.Subscriber

class RefreshTimerSubscriber(private val fragment: EssenceFragment) : Subscriber<Any>() {
    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(o: Any) {
        // Ticks arrive boxed as numbers; they are narrowed to Long and passed to the typed
        // overload.
        onNext((o as Number).toLong())
    }

    fun onNext(l: Long) {
        if (!fragment.isRunning) {
            fragment.fillCommunityData(true)
        }
    }
}
