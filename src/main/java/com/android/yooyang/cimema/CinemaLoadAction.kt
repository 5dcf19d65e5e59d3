/*
 * Passes each emitted cinema response, which may be null, to the fragment's loadData.
 */
package com.android.yooyang.cimema

import com.android.yooyang.cimema.model.CinemaInfo
import rx.functions.Action1

internal class CinemaLoadAction(private val fragment: CinemaFragment) : Action1<CinemaInfo> {
    override fun call(cinemaInfo: CinemaInfo?) {
        fragment.loadData(cinemaInfo)
    }
}
