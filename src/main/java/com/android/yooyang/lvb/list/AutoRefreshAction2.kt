package com.android.yooyang.lvb.list

import rx.functions.Action1

class AutoRefreshAction2<T>(private val fragment: LVBListFragment) : Action1<Void> {

    /**
     * The emitted Void is ignored; every emission calls autoRefresh().
     */
    override fun call(aVoid: Void?) = fragment.autoRefresh()
}
