/*
 * Rx subscriber for a content report request that turns the result into a toast; only a non-null
 * reply with result 0 shows the string resource.
 */
package com.android.yooyang.social.activity

import com.android.yooyang.R
import com.android.yooyang.domain.social.SocialsInformSocial
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.Subscriber

/**
 * 举报内容执行回调
 */
internal class SocialContentReportSubscriber : Subscriber<SocialsInformSocial>() {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        ToastUtils2.showShort("举报失败")
    }

    override fun onNext(t: SocialsInformSocial?) {
        // A null reply or any non-zero result shows the same failure toast as a request error.
        if (null != t && t.result == 0) {
            ToastUtils2.showShort(R.string.social_conmment_kill)
        } else {
            ToastUtils2.showShort("举报失败")
        }
    }
}
