/*
 * An Rx action that accepts any ReusltInfo, even null, and ignores it.
 */
package com.android.yooyang.activity

import com.android.yooyang.live.model.ReusltInfo

import rx.functions.Action1

internal object ReusltInfoNoOpAction : Action1<ReusltInfo> {
    override fun call(t: ReusltInfo?) {
    }

}
