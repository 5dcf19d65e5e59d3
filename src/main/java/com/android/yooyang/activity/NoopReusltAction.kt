/*
 * Single shared instance whose call accepts a ReusltInfo, null included, and ignores it.
 */
package com.android.yooyang.activity

import com.android.yooyang.live.model.ReusltInfo
import rx.functions.Action1

/**
 * 不处理后端返回的结果
 */
object NoopReusltAction : Action1<ReusltInfo> {
    override fun call(t: ReusltInfo?) {
    }
}
