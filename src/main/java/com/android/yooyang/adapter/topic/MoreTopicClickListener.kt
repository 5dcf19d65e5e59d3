package com.android.yooyang.adapter.topic

import android.view.View
import com.android.yooyang.activity.TopicActivity
import com.android.yooyang.data.MyTopicDataInfo
import com.android.yooyang.domain.label.Topic
import com.android.yooyang.util.ActivityNavigator

/**
 * 更多话题点击跳转
 */
internal class MoreTopicClickListener : View.OnClickListener {

    val holder: TopicListProvider.TopicViewHolder

    val topic: Topic

    val dataBean: MyTopicDataInfo.DataBean

    val extraBean: MyTopicDataInfo.DataBean

    constructor(topic: Topic, dataBean: MyTopicDataInfo.DataBean, holder: TopicListProvider.TopicViewHolder, extraBean: MyTopicDataInfo.DataBean) : super() {
        this.topic = topic
        this.dataBean = dataBean
        this.holder = holder
        this.extraBean = extraBean
    }


    override fun onClick(v: View?) {
        // The Context comes from the row's view (its activity), so the listener keeps none of its
        // own; only topic and the FROM_MORE_TOPICL_LIST source are passed on.
        ActivityNavigator.startHotTopic(holder.itemView.context,topic, TopicActivity.FROM_MORE_TOPICL_LIST)
    }

}
