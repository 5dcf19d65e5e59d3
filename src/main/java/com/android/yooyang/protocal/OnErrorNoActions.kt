package com.android.yooyang.protocal

import rx.functions.Action1

/**
 * The default onError of subscribeLD: a stream error is only printed, and a
 * nonzero result is passed by subscribeLD to the server-failure handler.
 */
open class OnErrorNoActions : Action1<Throwable> {
    override fun call(t: Throwable?) {
        t?.printStackTrace()
    }
}
