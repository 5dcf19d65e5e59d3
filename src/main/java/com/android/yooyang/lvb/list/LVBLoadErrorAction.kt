/*
 * On a load error, prints the stack trace, then ends loading via comLoadData(false).
 */
package com.android.yooyang.lvb.list

import rx.functions.Action1

internal class LVBLoadErrorAction<T>(private val fragment: LVBListFragment) : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.printStackTrace()
        fragment.comLoadData(false)
    }
}
