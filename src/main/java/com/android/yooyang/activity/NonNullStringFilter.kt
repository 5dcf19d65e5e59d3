/*
 * Singleton Rx filter that passes only String values, rejecting null and every other type.
 */
package com.android.yooyang.activity

import rx.functions.Func1

internal object NonNullStringFilter : Func1<Any?, Boolean> {

    override fun call(`object`: Any?): Boolean? {
        return `object` is String
    }
}
