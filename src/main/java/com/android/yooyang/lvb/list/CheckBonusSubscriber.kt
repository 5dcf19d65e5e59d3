/*
 * Forwards each bonus-check result to the LVBListFragment's loadDataCheckBonusResult. Errors are
 * only printed, and completion does nothing.
 */
package com.android.yooyang.lvb.list

import com.android.yooyang.live.net.CheckBonusResultInfo

import rx.Subscriber

class CheckBonusSubscriber internal constructor(private val fragment: LVBListFragment) : Subscriber<CheckBonusResultInfo>() {

    override fun onCompleted() {
    }

    override fun onNext(t: CheckBonusResultInfo) {
        fragment.loadDataCheckBonusResult(t)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
