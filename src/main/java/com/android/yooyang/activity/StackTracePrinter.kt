/*
 * Shared singleton Rx error callback that prints the stack trace of each throwable it receives.
 */
package com.android.yooyang.activity

import rx.functions.Action1

/**
 * 打印异常堆栈
 */
object StackTracePrinter:Action1<Throwable>{
    override fun call(t: Throwable) {
        t.printStackTrace()
    }

}
