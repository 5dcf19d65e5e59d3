package com.android.yooyang.activity

import android.text.TextUtils
import android.widget.TextView
import com.android.yooyang.R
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
        // the lists have loaded the topic by now: its name titles the page (a banner's topic has only its id)
        owner.mPostFragment.topic?.topicName?.let { owner.findViewById<TextView>(R.id.title_text).text = it }
        if (isCollectTopicInfo.result == 0) {
            owner.isCollect = isCollectTopicInfo.isCollect
            owner.mSocialFragment?.refreshCollection(owner.isCollect!!)
            owner.mPostFragment?.refreshCollection(owner.isCollect!!)
        } else {
            TextUtils.isEmpty(isCollectTopicInfo.reason)
        }
    }
}
