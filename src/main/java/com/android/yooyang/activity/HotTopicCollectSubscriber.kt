package com.android.yooyang.activity

import android.text.TextUtils
import com.android.yooyang.data.IsCollectTopicInfo
import rx.Subscriber

class HotTopicCollectSubscriber(private val owner: HotTopicActivity) : Subscriber<IsCollectTopicInfo>() {

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Only result 0 updates isCollect and both fragments. Other results and errors leave the
     * collection state unchanged.
     */
    override fun onNext(isCollectTopicInfo: IsCollectTopicInfo) {
        if (isCollectTopicInfo.result == 0) {
            owner.isCollect = isCollectTopicInfo.isCollect
            owner.mSocialFragment?.refreshCollection(owner.isCollect!!)
            owner.mPostFragment?.refreshCollection(owner.isCollect!!)
        } else {
            TextUtils.isEmpty(isCollectTopicInfo.reason)
        }
    }
}
