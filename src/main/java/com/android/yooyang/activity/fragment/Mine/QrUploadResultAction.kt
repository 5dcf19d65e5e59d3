/*
 * Handles the reply to a QR code upload: code 0 only writes a debug log line. Failures are routed
 * like QrMd5ResultAction: OnDataErrorActions receives the reply, while OnErrorNoActions shows code
 * and reason in a toast when debugging or calls the server-failure handler in release builds.
 */
package com.android.yooyang.activity.fragment.Mine

import com.android.yooyang.AppConfig
import com.android.yooyang.data.DataErrorHandler
import com.android.yooyang.data.DataResult
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.protocal.OnDataErrorActions
import com.android.yooyang.protocal.OnErrorNoActions
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.Logger2
import rx.functions.Action1

class QrUploadResultAction(val action: Action1<*>?) : Action1<ReusltInfo?> {

    override fun call(t: ReusltInfo?) {
        // The reply must not be null, since the assertion throws on null.
        if (t!!.result == 0) {
            Logger2.d("上传二维码成功")
        } else {
            if (action is OnDataErrorActions) {
                action.call(t)
            } else if (action is OnErrorNoActions) {
                if (AppConfig.DEBUG) {
                    DialogUtil.showShortToast(com.xabber.android.data.Application.instance.applicationContext, "错误码 " + t.getResult() + " , 错误信息 " + t.reason)

                } else {
                    DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER)
                }
            }
        }
    }
}
