/*
 * Handles the reply to a QR MD5 request: result code 0 counts as success, and the reply goes to
 * the fragment's updateUI. Any other code is routed by the type of the supplied action: an
 * OnDataErrorActions gets the reply itself, while an OnErrorNoActions leads to a toast with code
 * and reason in debug builds or to the generic server-failure handler otherwise.
 */
package com.android.yooyang.activity.fragment.Mine

import com.android.yooyang.AppConfig
import com.android.yooyang.data.DataErrorHandler
import com.android.yooyang.data.DataResult
import com.android.yooyang.data.mine.QRMD5Info
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.protocal.OnDataErrorActions
import com.android.yooyang.protocal.OnErrorNoActions
import com.android.yooyang.util.DialogUtil
import rx.functions.Action1

class QrMd5ResultAction(val action: Action1<*>?, val fragment: MineQrScanFragment) : Action1<ReusltInfo?> {

    override fun call(t: ReusltInfo?) {
        if (t!!.getResult() == 0) {
            // A success reply must be a QRMD5Info, or this cast throws ClassCastException.
            val info: QRMD5Info = t as QRMD5Info
            fragment.updateUI(info)
        } else {
            if (action is OnDataErrorActions) {
                action.call(t)
            } else if (action is OnErrorNoActions) {
                if (AppConfig.DEBUG) {
                    DialogUtil.showShortToast(com.xabber.android.data.Application.instance.applicationContext, "错误码 " + t.getResult() + " , 错误信息 "  + t.reason)
                } else {
                    DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER)
                }
            }
        }
    }
}
