/*
 * Passes each ReusltInfo unchanged to the activity's handleRes; this action adds no logic of its
 * own.
 */
package com.android.yooyang.activity

import com.android.yooyang.live.model.ReusltInfo
import rx.functions.Action1

/**
 * 后端返回结果的处理
 */
class RegisterPhotoResultAction(private val activity: RegisterPhotoActivity) : Action1<ReusltInfo> {
    override fun call(reusltInfo: ReusltInfo) {
        activity.handleRes(reusltInfo)
    }

}
