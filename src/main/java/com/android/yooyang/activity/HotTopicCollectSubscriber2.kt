/*
 * Handles the server reply to a hot-topic collect request. A result of 0 marks the activity as
 * collected, pushes that state to whichever of the social and post fragments exist, and shows a
 * fixed success toast. Any other result shows the server's reason only if it is non-empty. Errors
 * are only printed, and completion does nothing.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import com.android.yooyang.activity.fragment.community.TopicCardFragment
import com.android.yooyang.data.BaseDataInfo
import com.android.yooyang.social.fragment.OtherSocialListFragment
import com.android.yooyang.util.DialogUtil
import rx.Subscriber

class HotTopicCollectSubscriber2(private val activity: HotTopicActivity) : Subscriber<BaseDataInfo>() {
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onNext(baseDataInfo: BaseDataInfo) {
        if (baseDataInfo.result == 0) {
            // Set before the fragment refresh because both fragments read the new value back
            // through isCollect!!.
            activity.isCollect = 1
            val socialFragment: OtherSocialListFragment? = activity.mSocialFragment
            if (socialFragment != null) {
                socialFragment.refreshCollection(activity.isCollect!!)
            }
            val postFragment: TopicCardFragment? = activity.mPostFragment
            if (postFragment != null) {
                postFragment.refreshCollection(activity.isCollect!!)
            }
            DialogUtil.showShortToast(activity, "收藏成功！")
        } else {
            if (!TextUtils.isEmpty(baseDataInfo.reason)) {
                DialogUtil.showShortToast(activity, baseDataInfo.reason)
            }
        }
    }
}
