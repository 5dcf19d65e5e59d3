/*
 * Rx subscriber for a comment report request that shows the string resource toast on a non-null
 * reply with result 0, otherwise a failure toast.
 */
package com.android.yooyang.social.activity

import com.android.yooyang.R
import com.android.yooyang.domain.social.SocialsInformComment
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.Subscriber

class SocialReportSubscriber : Subscriber<SocialsInformComment>() {
    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        ToastUtils2.showShort("举报失败")
    }

    override fun onNext(t: SocialsInformComment?) {
        // Null replies and non-zero results are treated the same as a request error.
        if (null != t && t.result == 0) {
            ToastUtils2.showShort(R.string.social_conmment_kill)
        } else {
            ToastUtils2.showShort("举报失败")
        }
    }
}
