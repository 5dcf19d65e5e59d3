/*
 * Hides the cinema fragment's progress when the request completes.
 */
package com.android.yooyang.cimema

import rx.functions.Action0

internal class CinemaCompleteAction(private val fragment: CinemaFragment) : Action0 {
    override fun call() {
        fragment.clossProgress()
    }
}
