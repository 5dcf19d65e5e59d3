/*
 * Rx zero-argument callback that logs the size of the activity's datas list at debug level.
 */
package com.android.yooyang.activity

import com.android.yooyang.util.Logger2

import rx.functions.Action0

class DatasCountLogAction(val activity:PhoneActivity) : Action0 {
    override fun call() {
        Logger2.d("国家总数 ${activity.datas.size}")
    }

}
