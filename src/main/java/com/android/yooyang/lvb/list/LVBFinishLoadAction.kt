/*
 * On stream completion, tells the LVBListFragment that loading has finished, via
 * comLoadData(false).
 */
package com.android.yooyang.lvb.list

import rx.functions.Action0

internal class LVBFinishLoadAction(private val fragment: LVBListFragment) : Action0 {
    override fun call() {
        fragment.comLoadData(false)
    }
}
