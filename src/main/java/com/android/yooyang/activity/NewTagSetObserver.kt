/*
 * Handles the server reply after the picked tags are submitted. A non-null reply with result 0
 * shows a success toast, calls setTags, sets RESULT_OK and closes the screen. A stream error shows
 * a failure toast, sets RESULT_CANCELED and closes it. A null reply or any other result shows a
 * toast and leaves the screen open.
 */
package com.android.yooyang.activity

import android.app.Activity
import com.android.yooyang.R
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.Observer

internal class NewTagSetObserver(private val owner: NewTagSubmitFunction) : Observer<ReusltInfo> {
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        e.printStackTrace()
        DialogUtil.showShortToastRes(owner.activity, R.string.sign_false)
        owner.activity.setResult(Activity.RESULT_CANCELED)
        owner.activity.finish()
    }

    override fun onNext(reusltInfo: ReusltInfo?) {
        if (reusltInfo == null || reusltInfo.result != 0) {
            ToastUtils2.showShort("请求失败")
            return
        }
        DialogUtil.showShortToast(owner.activity, "修改成功")
        owner.activity.setTags()
        owner.activity.setResult(Activity.RESULT_OK)
        owner.activity.finish()
    }
}
