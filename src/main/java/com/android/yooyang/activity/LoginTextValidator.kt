/*
 * Combines two values by passing their toString forms to handleText and casting the result to R.
 */
package com.android.yooyang.activity

import rx.functions.Func2

internal class LoginTextValidator<T1, T2, R>(private val activity: LoginActivity) : Func2<T1, T2, R> {
    override fun call(t1: T1, t2: T2): R {
        return activity.handleText(t1.toString(), t2.toString()) as R
    }
}
