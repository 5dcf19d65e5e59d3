/*
 * Rx subscriber that applies an ID-card upload reply to ApplyForWithdrawActivity. Result 0 hides
 * the loading view and shows the alert dialog built from the reply. Other results toast the reason
 * only when it is non-empty. Completion and errors both hide loading, and errors also toast a
 * fixed message.
 */
package com.android.yooyang.withdraw.profit

import android.text.TextUtils
import com.android.yooyang.live.model.UploadIdCardInfoInfo
import com.android.yooyang.util.DialogUtil
import rx.Subscriber

class UploadIdCardSubscriber(private val activity: ApplyForWithdrawActivity) : Subscriber<UploadIdCardInfoInfo>() {
    override fun onNext(upInfo: UploadIdCardInfoInfo) {
        when (upInfo.result) {
            0 -> {
                // 隐藏加载中
                activity.hideLodingView()
                // 显示弹窗
                activity.showAlertDialog(upInfo)

            }
            else -> if (!TextUtils.isEmpty(upInfo.reason)) {
                DialogUtil.showShortToast(activity.applicationContext,
                        upInfo.reason)
            }
        }
    }


    override fun onCompleted() {
        activity.hideLodingView()
    }

    override fun onError(e: Throwable) {
        activity.hideLodingView()
        DialogUtil.showShortToast(activity.applicationContext,
                "提交出错,请稍后再试")
    }
}
