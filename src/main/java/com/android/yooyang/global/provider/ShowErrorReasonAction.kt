/*
 * Response callback that shows the response's reason as a short toast whenever result is not 0.
 */
package com.android.yooyang.global.provider

import com.android.yooyang.response.BaseResponse
import com.android.yooyang.utilcode.util.ToastUtils2

import rx.functions.Action1

object ShowErrorReasonAction: Action1<BaseResponse> {
    override fun call(response: BaseResponse) {
        if (response.result != 0) {
            ToastUtils2.showShort(response.reason)
        }
    }
}
