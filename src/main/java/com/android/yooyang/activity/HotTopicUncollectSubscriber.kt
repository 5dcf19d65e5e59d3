/*
 * Subscriber for the uncollect request on the hot-topic screen: on result 0 it clears the
 * activity's collect flag, pushes it to both fragments when present and toasts success; otherwise
 * it toasts the server's reason if there is one.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import com.android.yooyang.data.BaseDataInfo
import com.android.yooyang.util.DialogUtil
import rx.Subscriber

class HotTopicUncollectSubscriber(private val activity: HotTopicActivity)
    :Subscriber<BaseDataInfo>(){

    override fun onCompleted() {}

    /**
     * Errors are only printed, and the collect state stays unchanged.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(info: BaseDataInfo) {
        info.apply {
            if (result == 0) {
                activity.isCollect = 0
                activity.mSocialFragment?.refreshCollection(activity.isCollect!!)
                activity.mPostFragment?.refreshCollection(activity.isCollect!!)
                DialogUtil.showShortToast(activity.applicationContext, "取消收藏成功")
            } else {
                if (!TextUtils.isEmpty(reason)) {
                    DialogUtil.showShortToast(activity.applicationContext, reason)
                }
            }
        }
    }
}
