/*
 * Rx completion callback whose call does nothing at all.
 */
package com.android.yooyang.adapter.provider

import rx.functions.Action0

internal object BannerNoOpAction : Action0 {
    override fun call(){

    }
}
