/*
 * Empty Rx completion callback used by the LiveEssan scroll timer.
 */
package com.android.yooyang.adapter.provider

import rx.functions.Action0

internal object NoOpAction : Action0{
    override fun call(){

    }
}
