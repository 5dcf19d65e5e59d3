/*
 * Ends the cinema load on error by calling clossProgress; the throwable is ignored.
 */
package com.android.yooyang.cimema

import rx.functions.Action1

internal class CinemaErrorAction(private val fragment: CinemaFragment) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        fragment.clossProgress()
    }
}
