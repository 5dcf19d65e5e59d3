/*
 * Starts location through the shared LocationUtil instance when granted; a refusal is ignored.
 */
package com.android.yooyang.activity

import com.android.yooyang.util.LocationUtil
import rx.functions.Action1

internal object LocationPermissionAction : Action1<Boolean> {
    override fun call(granted: Boolean) {
        if (granted) {
            LocationUtil.getInstance().startLocation()
        }
    }
}
