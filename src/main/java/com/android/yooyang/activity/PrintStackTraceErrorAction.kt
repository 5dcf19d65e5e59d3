package com.android.yooyang.activity

import rx.functions.Action1

/**
 * Prints the stack trace of every throwable it receives; no other handling is done.
 */
internal object PrintStackTraceErrorAction :Action1<Throwable>{

    override fun call(t: Throwable) {
        t.printStackTrace()
    }

}
